package locacion.components;

import locacion.util.Lista;

import locacion.util.Util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Site dropdown read from sitios.properties in the working directory, with no transport-mode
 * folder.
 */
public class Sitio
{
	private Composite parent;
	private Lista sitios;
	
	public Sitio(Composite parent)
	{
		this.parent = parent;
		initSitio();
	}
	
	private void initSitio()
	{
		Label label = new Label(parent, SWT.NONE);
		label.setSize(200, 20);
		label.setLocation(10, 10);
		label.setText("Seleccione el Sitio:");
		
		// Items come from the file with no check for emptiness, unlike Pais and Locacion.
		sitios = new Lista(parent, Util.getListado("sitios.properties", ";", 0, -1, "#"));
		sitios.setPropiedades(10, 40, 0, 405);
		
		/******************************************************************
		 * El archivo de sitios tiene el siguiente patron:
		 * 
		 * 	NOMBRE#IP-CODIGO		(ej. X#10.0.0.0-02)
		 */
	}
	
	/**
	 * Selects the site at that index; Lista applies it to the combo already built.
	 */
	public void setCDSitio(int cdSitio) { sitios.setSeleccion(cdSitio); }
	
	/**
	 * Obtiene el codigo origen de la ip del sitio seleccionado.
	 * @return Codigo origen de la ip del sitio
	 */
	public String getCDSitio()
	{
		String cdSitio = new String();
		
		try
		{
			String sitio = sitios.getText();
            String lst[] = Util.getListado("sitios.properties", ";", -1, -1, null);
            for (int i = 0; i < lst.length; i++)
            {
            	String line = lst[i];
            	if (sitio.equals(line.substring(0, line.indexOf("#"))))
            	{
            		cdSitio = line.substring(line.indexOf("#") + 1, line.length());
            		break;
            	}
            }
		}
		catch (Exception e) { e.printStackTrace(); }
		
		return cdSitio;
	}
	
	/**
	 * Obtiene el nombre del sitio seleccionado.
	 * @return Nombre del sitio
	 */
	public String getNMSitio()
	{
		String nmSitio = new String();
		
		try
		{
			String sitio = sitios.getText();
            String lst[] = Util.getListado("sitios.properties", ";", -1, -1, null);
            for (int i = 0; i < lst.length; i++)
            {
            	String line = lst[i];
            	if (sitio.equals(line.substring(0, line.indexOf("#"))))
            	{
            		nmSitio = line.substring(0, line.indexOf("#"));
            		break;
            	}
            }
		}
		catch (Exception e) { e.printStackTrace(); }
		
		return nmSitio;
	}
	
	/**
	 * Retorna el nombre del sitio de acuerdo al codigo que recibe como argumento.
	 * @param cdSitio : Codigo origen de la ip del sitio
	 * @return Nombre del sitio
	 */
	public static String getNMSitio(String cdSitio)
	{
		String nmSitio = new String();
		
		try
		{
            String lst[] = Util.getListado("sitios.properties", ";", -1, -1, null);
            for (int i = 0; i < lst.length; i++)
            {
            	String line = lst[i];
            	// The argument must be the full "IP-CODE" text, matching what getCDSitio returns,
            	// not the code alone.
            	if (cdSitio.equals(line.substring(line.indexOf("#") + 1, line.length())))
            	{
            		nmSitio = line.substring(0, line.indexOf("#"));
            		break;
            	}
            }
		}
		catch (Exception e) { e.printStackTrace(); }
		
		return nmSitio;
	}
	
	/**
	 * Obtiene el id del sitio seleccionado.
	 * @return ID asignado al sitio
	 */
	public String getIDSitio()
	{
		String idSitio = new String();
		
		try
		{
			String sitio = sitios.getText();
            String lst[] = Util.getListado("sitios.properties", ";", -1, -1, null);
            for (int i = 0; i < lst.length; i++)
            {
            	String line = lst[i];
            	if (sitio.equals(line.substring(0, line.indexOf("#"))))
            	{
            		idSitio = line.substring(line.indexOf("#") + 1, line.indexOf("-"));
            		break;
            	}
            }
		}
		catch (Exception e) { e.printStackTrace(); }
		
		return idSitio;
	}
}
