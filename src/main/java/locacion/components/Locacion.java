package locacion.components;

import courier.gui.principal.Principal;
import locacion.util.Lista;

import locacion.util.Util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Dropdown of the locations for one country, read from a file named by the country code inside the
 * properties folder of the current transport mode.
 */
public class Locacion
{
	private Composite parent;
	private String cdPais;
	private Lista locaciones;
	private String subTitulo;
	private boolean existLoc;
	private String viaTransp;
	
	public Locacion(Composite parent, String cdPais, String subTitulo)
	{
		this.parent = parent;
		this.cdPais = cdPais;
		this.subTitulo = subTitulo;
		
		// Any mode other than "terrestre", compared case-insensitively, falls back to the "aereo"
		// folder.
		if (Principal.getViaTransporte().toLowerCase().equals("terrestre"))
			viaTransp = "terrestre/properties";
		else
			viaTransp = "aereo/properties";
		
		initLocacion();
	}
	
	/**
	 * Leaves every field null; calling any getter or setter on this instance throws
	 * NullPointerException.
	 */
	public Locacion() { }
	
	private void initLocacion()
	{
		Label label = new Label(parent.getShell(), SWT.NONE);
		label.setSize(200,20);
		label.setLocation(10,10);
		label.setText(new StringBuffer("Seleccione ").append(subTitulo).append(":").toString());
		/******************************************************************
		 * El archivo de locaciones se encuentra en la carpeta de properties
		 * de la via de transporte (terrestre o aereo); su nombre esta formado
		 * por el codigo del pais mas la extension ".properties".
		 * 
		 * patron:	DESCRIPCION#CODIGO
		 */
		if (Util.getListado(new StringBuffer(viaTransp).append("/").append(cdPais).append(".properties").toString(), ";", 0, -1, "#").length > 0)
		{
			// Records whether the list holds real entries, so the getters can tell them apart from
			// the placeholder item.
			existLoc = true;
			// The label goes on the parent's shell, but this list is built on the shell only when
			// locations exist; the placeholder list below uses the parent itself.
			locaciones = new Lista(parent.getShell(), Util.getListado(new StringBuffer(viaTransp).append("/").append(cdPais).append(".properties").toString(), ";", 0, -1, "#"));
		}
		else
		{
			existLoc = false;
			String st[] = {"Sin Locaciones"};
			locaciones = new Lista(parent, st);
		}
		locaciones.setPropiedades(10, 40, 0, 225);
	}
	
	public void setCDLocacion(int cdLoc) { locaciones.setSeleccion(cdLoc); }
	
	/**
	 * Returns the text after the first "#" of the line whose description matches the selection, or
	 * an empty string when there are no locations, no match, or an error.
	 */
	public String getCDLocacion()
	{
		String cdLocacion = new String();
		
		try
		{
			if (existLoc)
			{
				String locacion = locaciones.getText(); 
	            String lst[] = Util.getListado(new StringBuffer(viaTransp).append("/").append(cdPais).append(".properties").toString(), ";", -1, -1, null);
	            
	            for (int i = 0; i < lst.length; i++)
	            {
	            	String line = lst[i];
	            	// A line without "#" makes indexOf return -1 and substring throw, which aborts
	            	// the whole search and leaves the empty result.
	            	if (locacion.equals(line.substring(0, line.indexOf("#"))))
	            	{
	            		cdLocacion = line.substring(line.indexOf("#") + 1,line.length());            		
	            		break;
	            	}
	            }
			}
		}
		catch (Exception e) { e.printStackTrace(); }
		
		return cdLocacion;
	}
	
	/**
	 * Obtiene la descripcion de la locacion seleccionada.
	 * @return Descripcion de la locacion, o vacio si no hay locaciones
	 */
	public String getLocDescripcion() { if (existLoc) return locaciones.getText(); else return ""; }
}
