/*
 * Keeps the local country and location lists in sync with a remote service by writing them as
 * semicolon-terminated lines in properties files under the working directory's
 * src/locacion/terrestre or src/locacion/aereo folder. updatePaises and updateLocaciones run on
 * the SWT thread behind modal progress windows, while update refreshes every country with no UI.
 * Each takes a Vector from the sms.soap Start client, whose index 0 is a status marker, and builds
 * a ';'-joined string that crearPaisProp or crearLocacionProp splits and writes. The setters must
 * run first, since the static parent, idPais and sms fields feed those calls. getListado,
 * getSelected and getCodPais read the files back.
 */
package locacion.util;

import courier.gui.principal.Principal;
import courier.gui.util.BarraEstado;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jdbc.driver.OracleDriver;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

import sms.soap.Start;

public class Util 
{
	/**
	 * Working directory, recomputed by each getPATH call; it keeps the last good value if
	 * canonicalisation fails.
	 */
	private static String PATH;
	/**
	 * Arguments handed to Start.main before every remote query.
	 */
	private static String[] sms;
	/**
	 * Supplies the Display and the owner shell for every window and message box here, so setParent
	 * must run before either update method.
	 */
	private static Composite parent;
	/**
	 * Country id whose locations updateLocaciones fetches; set through setIdPais.
	 */
	private static String idPais;
	
	public static void setParent(Composite comp)
	{
		Util.parent = comp;
	}
	
	public static void setIdPais(String id)
	{
		Util.idPais = id;
	}
	
	public static void setSms(String[] args)
	{
		Util.sms = args;
	}
	
	/**
	 * The folder is chosen from Principal's transport mode. Each record becomes
	 * pais#id_pais-cod_pais; for example, two records give "X#1-AA;Y#2-BB;", which crearPaisProp
	 * writes as two lines. An error marker, or a list holding only the marker, shows a message
	 * instead and writes nothing.
	 */
	public void updatePaises()
	{
		String viaTransp = Principal.getViaTransporte();
		String lineP = new String();
		
		try
		{
			Shell shell = new Shell(this.parent.getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
    		shell.setSize(340, 70);
    		courier.gui.util.Util.centraVentana(shell);
    		shell.setText("Conectando...");
    		shell.setImage(new Image(parent.getDisplay(), "src/img/logo_ventana_smdt_16px.gif"));
    		BarraEstado barra = new BarraEstado(shell, 100);
    		barra.getPb().setSelection(1600);
    		shell.open();
    		// GTK paints the window only from the event loop, which the work below holds up.
    		while (shell.getDisplay().readAndDispatch());
    		Vector lista = getPaises();
    		// SWT images hold native resources and must be disposed explicitly before the window
    		// goes.
    		shell.getImage().dispose();
    		shell.close();
    		// Index 0 of the returned Vector is a status marker and records start at index 1.
    		if(!lista.get(0).toString().equals("error"))
    		{
    			if(lista.size() > 1)
    			{
    	    		shell = new Shell(this.parent.getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
    	    		shell.setSize(340, 70);
    	    		courier.gui.util.Util.centraVentana(shell);
    	    		shell.setText("Actualizando Países...");
    	    		shell.setImage(new Image(parent.getDisplay(), "src/img/logo_ventana_smdt_16px.gif"));
    	    		barra = new BarraEstado(shell, lista.size());
    	    		shell.open();
    	    		while (shell.getDisplay().readAndDispatch());
    	    		// Holds the calling thread for two seconds before the bar starts filling.
    	    		Thread.sleep(2000);
    				for(int j = 1; j<lista.size(); j++)
    				{
    					Hashtable paises = (Hashtable)lista.get(j);
    					lineP += paises.get("pais")+"#"+paises.get("id_pais")+"-"+paises.get("cod_pais")+";";
						barra.getPb().setSelection(j);
    				}
    	    		shell.getImage().dispose();
    	    		shell.close();
    				// "terrestre" in any letter case selects the land folder; any other value goes
    				// to the aereo folder.
    				if(viaTransp.toLowerCase().equals("terrestre"))
    					crearPaisProp(new StringTokenizer(lineP, ";"), "terrestre");
    				else
    					crearPaisProp(new StringTokenizer(lineP, ";"), "aereo");
            		MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_INFORMATION | SWT.YES);
            		msnBox.setText("SIDECO");
            		msnBox.setMessage("Países actualizados exitosamente");
            		msnBox.open();
    			}
    			else
    			{
            		MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
            		msnBox.setText("SIDECO");
            		msnBox.setMessage("No a sido posible realizar la acción. No hay registros para actualizar.");
            		msnBox.open();
    			}
    		}
    		else
    		{
        		MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
        		msnBox.setText("SIDECO");
        		msnBox.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento. Inténtelo más tarde");
        		msnBox.open();
    		}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Fetches the locations of idPais for the current transport mode. The string starts with the
	 * cod_pais of the first record, then one locacion#cod_locacion entry per record.
	 * crearLocacionProp then uses that leading code as the file name. If the service returns no
	 * records, the country's existing file is deleted.
	 */
	public void updateLocaciones()
	{
		String viaTransp = Principal.getViaTransporte(); 
		String lineL = new String();
		
		try
		{
			Shell shell = new Shell(this.parent.getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
    		shell.setSize(340, 70);
    		courier.gui.util.Util.centraVentana(shell);
    		shell.setText("Conectando...");
    		shell.setImage(new Image(parent.getDisplay(), "src/img/logo_ventana_smdt_16px.gif"));
    		BarraEstado barra = new BarraEstado(shell, 100);
    		barra.getPb().setSelection(1600);
    		shell.open();
    		// GTK paints the window only from the event loop, which the work below holds up.
    		while (shell.getDisplay().readAndDispatch());
    		Vector lista = getLocaciones(this.idPais, viaTransp);
    		shell.getImage().dispose();
    		shell.close();
    		if(!lista.get(0).toString().equals("error"))
    		{
    			if(lista.size() > 1)
    			{
    				Hashtable locaciones = (Hashtable)lista.get(1);
    				lineL = new String();
    				lineL += locaciones.get("cod_pais")+";";

					shell = new Shell(this.parent.getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
    	    		shell.setSize(340, 70);
    	    		courier.gui.util.Util.centraVentana(shell);
    	    		shell.setText("Actualizando Locaciones...");
    	    		shell.setImage(new Image(parent.getDisplay(), "src/img/logo_ventana_smdt_16px.gif"));
    	    		barra = new BarraEstado(shell, lista.size());
    	    		shell.open();
    	    		while (shell.getDisplay().readAndDispatch());
    	    		Thread.sleep(2000);
	    			for(int j = 1; j<lista.size(); j++)
	    			{
	    				locaciones = (Hashtable)lista.get(j);
	    				lineL += locaciones.get("locacion")+"#"+locaciones.get("cod_locacion")+";";
						barra.getPb().setSelection(j);
	    			}
	    			shell.getImage().dispose();
	    			shell.close();
    				crearLocacionProp(new StringTokenizer(lineL, ";"), viaTransp);
    				MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_INFORMATION | SWT.YES);
    				msnBox.setText("SIDECO");
    				msnBox.setMessage("Locaciones actualizadas exitosamente");
    				msnBox.open();
    			}
    			else
    			{
    				MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
    				msnBox.setText("SIDECO");
    				msnBox.setMessage("No a sido posible realizar la acción. No hay registros para actualizar.");
    				msnBox.open();
    				// The country code for the file name comes from paises.properties through
    				// getCodPais, so that file must already hold this idPais.
    				File prop = archivoEnCarpeta(this.getPATH()+"/src/locacion/"+viaTransp+"/properties", this.getCodPais(this.idPais, viaTransp));
    				if(prop.exists())
    					prop.delete();
    			}
    		}
    		else
    		{
    			MessageBox msnBox = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
        		msnBox.setText("SIDECO");
        		msnBox.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento. Inténtelo más tarde");
        		msnBox.open();
    		}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Registers the Oracle driver on each call and returns null when the connection attempt
	 * throws.
	 */
	private static Connection getConn()
	{
		Connection conn = null;
		
		try
		{
			DriverManager.registerDriver(new OracleDriver());

			conn = DriverManager.getConnection("jdbc:oracle:thin:@172.20.100.100:1521:test", "DB_USER", "DB_PASSWORD");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return conn;
	}
	
	/**
	 * On any exception the result is a Vector whose only element is "error", which callers test at
	 * index 0.
	 */
	private static Vector getPaises()
	{
		Vector retValue = new Vector();
		
		try
		{
			Start start = new Start();
			start.main(Util.sms);
			retValue = start.getPaises();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			retValue.add("error");
		}
		
		return retValue;
	}
	
	/**
	 * Land transport queries getLocaciones; any other mode queries getIATA. Failure yields the
	 * same single "error" element as getPaises.
	 */
	private static Vector getLocaciones(String idPais, String viaTransp)
	{
		Vector retValue = new Vector();
		
		try 
		{
			Start start = new Start();
			start.main(Util.sms);
			if(viaTransp.toLowerCase().equals("terrestre"))
				retValue = start.getLocaciones(idPais);
			else
				retValue = start.getIATA(idPais);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			retValue.add("error");
		}
		
		return retValue;
	}
	
	/**
	 * Overwrites paises.properties, writing each token on its own line with a trailing ';'. This
	 * method does not create the folder. I/O failures are rethrown unchecked, so the catch in the
	 * caller prints them.
	 */
	public static void crearPaisProp(StringTokenizer paises, String viaTransp)
	{
		BufferedWriter bw = null;
		PrintWriter salida = null;
		
		try
		{
    		if(viaTransp.toLowerCase().equals("terrestre"))
    			bw = new BufferedWriter(new FileWriter(Util.getPATH()+"/src/locacion/terrestre/properties/paises.properties"));
    		else
    			bw = new BufferedWriter(new FileWriter(Util.getPATH()+"/src/locacion/aereo/properties/paises.properties"));
    		salida = new PrintWriter(bw);
    		while(paises.hasMoreTokens())
    			salida.println(paises.nextToken()+";");
    		salida.close();		
		}
		catch (Exception e) 
		{
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Consumes the first token as the file name, then writes the remaining tokens one per line
	 * with a trailing ';'. The folder is created if absent. An empty tokenizer or a rejected name
	 * ends in a printed exception and no file.
	 */
	public static void crearLocacionProp(StringTokenizer locaciones, String viaTransp)
	{
		BufferedWriter bw = null;
		PrintWriter salida = null;
		
		try
		{
			// The first token is the country code, used as the file name
			String titulo = locaciones.nextToken();
			if(viaTransp.toLowerCase().equals("terrestre"))
			{
				if(!new File(Util.getPATH()+"/src/locacion/terrestre/properties").exists())
					new File(Util.getPATH()+"/src/locacion/terrestre/properties").mkdirs();
				bw = new BufferedWriter(new FileWriter(archivoEnCarpeta(Util.getPATH()+"/src/locacion/terrestre/properties", titulo)));
			}
			else
			{
				if(!new File(Util.getPATH()+"/src/locacion/aereo/properties").exists())
					new File(Util.getPATH()+"/src/locacion/aereo/properties").mkdirs();
				bw = new BufferedWriter(new FileWriter(archivoEnCarpeta(Util.getPATH()+"/src/locacion/aereo/properties", titulo)));
			}
			salida = new PrintWriter(bw);
    		while(locaciones.hasMoreTokens())
    			salida.println(locaciones.nextToken()+";");
    		salida.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Both paths are canonicalised, so a name such as "../x" or "a/b" resolves outside the folder
	 * and is rejected with an IOException. For example, "AB" maps to <carpeta>/AB.properties.
	 */
	private static File archivoEnCarpeta(String carpeta, String nombre) throws IOException
	{
		File dir = new File(carpeta).getCanonicalFile();
		File archivo = new File(dir, nombre+".properties").getCanonicalFile();
		if(!dir.equals(archivo.getParentFile()))
			throw new IOException("Nombre de archivo no válido: "+nombre);
		return archivo;
	}
	
	public static String getPATH()
	{
		try
		{
			PATH = new File(".").getCanonicalPath();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return PATH;
	}
	
	/**
	 * Lines are joined with no separator before splitting, so the file's own delimiters must end
	 * each entry. caracter is a set of delimiter characters, as StringTokenizer reads it. With
	 * desde=0 and c="#", the token "X#1-AA" becomes "X". A missing file, or an exception before
	 * the copy, gives an empty array.
	 */
	public static String[] getListado(String file, String caracter, int desde, int hasta, String c)
	{
		Vector vct = new Vector();
		String listado[] = new String[0];
		BufferedReader entrada = null;
		String texto = new String();
		String linea = new String();
		try
		{
			if(new File(getPATH()+"/src/locacion/"+file).exists())
			{
	            FileReader fr = new FileReader(getPATH()+"/src/locacion/"+file);
	            entrada = new BufferedReader(fr);
	            while((linea = entrada.readLine()) != null)
                	texto += linea;
	            entrada.close();
	            StringTokenizer st = new StringTokenizer(texto, caracter);
	            while(st.hasMoreTokens())
	            {
	            	String token = st.nextToken();
	            	if(desde != -1 && hasta != -1)
	            		token = token.substring(desde, hasta);
	            	else if(desde != -1 && c != null)
	            		token = token.substring(desde, token.indexOf(c));
	            	vct.add(token);
	            }
	            listado = new String[vct.size()];
	            for(int i = 0; i<vct.size(); i++)
	            	listado[i] = (String)vct.get(i);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return listado;
	}
	
	/**
	 * Returns the zero-based position of the first entry whose text after the first occurrence of
	 * caracter equals selected. For example, lines "X#1-AA;" and "Y#2-BB;" with "#" and "2-BB"
	 * give 1. No match returns the entry count, and a missing file returns 0.
	 */
	public static int getSelected(String selected, String nmPropertie, String caracter)
	{
		int select = 0;
		BufferedReader entrada = null;
		String texto = new String();
		String linea = new String();
		try
		{
			if(new File(getPATH()+"/src/locacion/"+nmPropertie).exists())
			{
	            FileReader fr = new FileReader(getPATH()+"/src/locacion/"+nmPropertie);
	            entrada = new BufferedReader(fr);
	            while((linea = entrada.readLine()) != null)
	            	texto += linea+";";
	            entrada.close();
	            StringTokenizer st = new StringTokenizer(texto, ";");
	            while(st.hasMoreTokens())
	            {
	            	String token = st.nextToken();
	            	// If caracter is absent, indexOf gives -1. For a one-character caracter the
	            	// whole token is then compared.
	            	token = token.substring(token.indexOf(caracter)+caracter.length(), token.length());
	            	if(token.equals(selected))
	            		return select;
	            	select ++;
	            }
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return select;
	}
	
	/**
	 * Runs with no windows. For each country it writes a location file when records exist,
	 * printing cod_pais to stdout. When the list is empty it prints cod_pais to stderr, and an
	 * error marker skips the country quietly. paises.properties is written only after the loop and
	 * only if the country query succeeded with records.
	 */
	public static void update(String viaTransp)
	{
		String lineL = new String();
		String lineP = new String();
		
		try
		{
			Vector paises = getPaises();
			
			if(!paises.get(0).toString().equals("error"))
				if(paises.size() > 1)
				{
	    			for(int i = 1; i<paises.size(); i++)
	    			{
	    				Hashtable pais = (Hashtable)paises.get(i);
	    				lineP += pais.get("pais")+"#"+pais.get("id_pais")+"-"+pais.get("cod_pais")+";";
	    				Vector lista = getLocaciones((String)pais.get("id_pais"), viaTransp);
	    				if(!lista.get(0).toString().equals("error"))
	    				{
			    			if(lista.size() > 1)
			    			{
	    						Hashtable locaciones = (Hashtable)lista.get(1);
	    						// lineL is reset per country, so each file holds only that
	    						// country's code and locations.
	    						lineL = new String();
	    						lineL += locaciones.get("cod_pais")+";";
				    			for(int j = 1; j<lista.size(); j++)
				    			{
				    				locaciones = (Hashtable)lista.get(j);
				    				lineL += locaciones.get("locacion")+"#"+locaciones.get("cod_locacion")+";";
				    			}
			    				System.out.println(pais.get("cod_pais"));
			    				crearLocacionProp(new StringTokenizer(lineL, ";"), viaTransp);
			    			}
			    			else
			    				System.err.println(pais.get("cod_pais"));
	    				}
	    			}
    				crearPaisProp(new StringTokenizer(lineP, ";"), viaTransp);
    				System.out.println("Update finished...");
				}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Scans the stored pais#id_pais-cod_pais entries. The id lies between the last '#' and the
	 * last '-', so "X#12-AB" matches "12" and returns "AB". Returns null if the file is missing or
	 * no id matches.
	 */
	private static String getCodPais(String idPais, String viaTransp)
	{
		BufferedReader entrada = null;
		String texto = new String();
		String linea = new String();
		try
		{
			String via = "";
			if(viaTransp.toLowerCase().equals("terrestre"))
				via = "terrestre";
			else
				via = "aereo";
			if(new File(getPATH()+"/src/locacion/"+via+"/properties/paises.properties").exists())
			{
	            FileReader fr = new FileReader(getPATH()+"/src/locacion/"+via+"/properties/paises.properties");
	            entrada = new BufferedReader(fr);
	            while((linea = entrada.readLine()) != null)
                	texto += linea;
	            entrada.close();
	            StringTokenizer st = new StringTokenizer(texto, ";");
	            // Entries have the form pais#id_pais-cod_pais
	            while(st.hasMoreTokens())
	            {
	            	String token = st.nextToken();
	            	String id = token.substring(token.lastIndexOf("#")+1, token.lastIndexOf("-"));
	            	if(id.equals(idPais))
	            		return token.substring(token.lastIndexOf("-")+1, token.length());
	            }
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
}
