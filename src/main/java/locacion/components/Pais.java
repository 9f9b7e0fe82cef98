/*
 * Builds a country picker on an SWT composite, filling a label and Lista combo from the country
 * properties file for the current transport mode, then maps the shown name back to other fields of
 * that file's lines. Each getter rereads the file as raw lines and matches the combo text against
 * the part before '#'. A line such as "Chile#5-CL" yields name "Chile", id "5" and code "CL".
 * Parsing errors are printed and leave the empty-string result, or null in getIDPais.
 */
package locacion.components;

import courier.gui.principal.Principal;
import locacion.util.Lista;

import locacion.util.Util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class Pais
{
	private Composite parent;
	private Lista paises;
	private String subTitulo;
	/**
	 * Folder prefix, either "terrestre" or "aereo", fixed when the object is built; the static
	 * getNMPais reads the mode again on each call instead.
	 */
	private String viaTransp;
	
	public Pais(Composite parent, String subTitulo)
	{
		this.parent = parent;
		this.subTitulo = subTitulo;
		
		// The comparison ignores case, and any mode other than "terrestre" falls back to "aereo".
		if (Principal.getViaTransporte().toLowerCase().equals("terrestre"))
			viaTransp = "terrestre";
		else
			viaTransp = "aereo";
		
		initPais();
	}
	
	private void initPais()
	{
		Label label = new Label(parent, SWT.NONE);
		label.setSize(200,20);
		label.setLocation(10,10);
		label.setText(new StringBuffer("Seleccione el País ").append(subTitulo).append(":").toString());
		
		// When the file gives no entries, a single "Sin Países" item is shown, which matches no
		// line, so the getters then return "".
		if (Util.getListado(new StringBuffer(viaTransp).append("/properties/paises.properties").toString(), ";", 0, -1, "#").length > 0)
			paises = new Lista(parent, Util.getListado(new StringBuffer(viaTransp).append("/properties/paises.properties").toString(), ";", 0, -1, "#"));
		else
		{
			String st[] = {"Sin Países"};
			paises = new Lista(parent, st);
		}
		
		// Widgets are created only here, with a zero-width label and a 275-pixel combo, so paises
		// must be assigned first.
		paises.setPropiedades(10,40,0,275);
	}
	
	/**
	 * Takes a combo index, not a country code.
	 */
	public void setCDPais(int cdPais) { paises.setSeleccion(cdPais); }
	
	/**
	 * Obtiene el codigo origen del pais seleccionado.
	 * @return Codigo origen del pais
	 */
	public String getCDPais()
	{
		String cdPais = new String();
		
		try
		{ 
			String pais = paises.getText();
            String lst[] = Util.getListado(new StringBuffer(viaTransp).append("/properties/paises.properties").toString(), ";", -1, -1, null);
            
            for (int i = 0; i < lst.length; i++)
            {
            	String line = lst[i];
            	if (pais.equals(line.substring(0, line.indexOf("#"))))
            	{
            		// The code is everything after the first '-', so "Chile#5-CL" gives "CL".
            		cdPais = line.substring(line.indexOf("-") + 1, line.length());
            		break;
            	}
            }
		}
		catch (Exception e) { e.printStackTrace(); }
				
		return cdPais;
	}
	
	/**
	 * Obtiene el nombre del pais seleccionado.
	 * @return Nombre del pais
	 */
	public String getNMPais()
	{
		String nmPais = new String();
		
		try
		{
			String pais = paises.getText();
            String lst[] = Util.getListado(new StringBuffer(viaTransp).append("/properties/paises.properties").toString(), ";", -1, -1, null);
            
            for (int i = 0; i < lst.length; i++)
            {
            	String line = lst[i];
            	if (pais.equals(line.substring(0, line.indexOf("#"))))
            	{
            		// Returns the matched combo text itself, or "" when nothing matched.
            		nmPais = line.substring(0, line.indexOf("#"));
            		break;
            	}
            }
		}
		catch (Exception e) { e.printStackTrace(); }
				
		return nmPais;
	}	
	
	/**
	 * Retorna el nombre del pais de acuerdo al codigo que recibe como argumento.
	 * @param cdPais : Codigo origen del pais
	 * @return Nombre del pais
	 */
	public static String getNMPais(String cdPais)
	{
		String viaTransp = Principal.getViaTransporte();

		String nmPais = new String();
		
		try
		{
            String lst[] = {""};
            
            if (viaTransp.toLowerCase().equals("terrestre"))
            	lst = Util.getListado("terrestre/properties/paises.properties", ";", -1, -1, null);
            else
            	lst = Util.getListado("aereo/properties/paises.properties", ";", -1, -1, null);
            
            for (int i = 0; i < lst.length; i++)
            {
            	String line = lst[i];
            	// Matches the argument against the text after '-', the reverse of getCDPais.
            	if (cdPais.equals(line.substring(line.indexOf("-") + 1, line.length())))
            	{
            		nmPais = line.substring(0, line.indexOf("#"));
            		break;
            	}
            }
		}
		catch (Exception e) { e.printStackTrace(); }
				
		return nmPais;
	}
	
	/**
	 * Obtiene el id del pais seleccionado.
	 * @return ID asignado al pais, o null si no es numerico
	 */
	public String getIDPais()
	{
		String idPais = new String();
		
		try
		{ 
			String pais = paises.getText();
            String lst[] = Util.getListado(new StringBuffer(viaTransp).append("/properties/paises.properties").toString(), ";", -1, -1, null);
            
            for (int i = 0; i < lst.length; i++)
            {
            	String line = lst[i];
            	if (pais.equals(line.substring(0, line.indexOf("#"))))
            	{
            		// Throws if '-' comes before '#' or is missing; the catch then returns null.
            		idPais = line.substring(line.indexOf("#") + 1, line.indexOf("-"));
            		break;
            	}
            }
		
			// An empty or non-numeric id both lead to null.
			if (!idPais.equals(""))
				if (courier.gui.util.Util.esNumero(idPais))
					return idPais;
			
			return null;
		}
		catch (Exception e) { e.printStackTrace(); return null; }
	}
}
