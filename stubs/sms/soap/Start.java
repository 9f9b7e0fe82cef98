/*
 * Stand-in for the client of the company's SMS SOAP service, which can't be had here.
 * main(args) keeps args[0], the service's address, read here as the path of a plain text file
 * that stands in for the service's tables: one record a line, fields split by ";":
 *   pais;NOMBRE;ID_PAIS;COD_PAIS
 *   locacion;ID_PAIS;COD_PAIS;NOMBRE;COD_LOCACION   (land locations)
 *   iata;ID_PAIS;COD_PAIS;NOMBRE;COD_IATA           (airports)
 * Each get method returns a Vector: element 0 the status, "ok", or "error" when the file can't be
 * read, then one Hashtable of Strings per record.
 */
package sms.soap;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class Start
{
	private static String servicio;
	
	public static void main(String[] args)
	{
		servicio = args[0];
	}
	
	public Vector getPaises()
	{
		return consulta("pais", null, new String[] {"pais", "id_pais", "cod_pais"});
	}
	
	public Vector getLocaciones(String idPais)
	{
		return consulta("locacion", idPais, new String[] {"cod_pais", "locacion", "cod_locacion"});
	}
	
	public Vector getIATA(String idPais)
	{
		return consulta("iata", idPais, new String[] {"cod_pais", "locacion", "cod_locacion"});
	}
	
	/**
	 * Records of one table, those of the country idPais when it is not null; the fields after the
	 * table name (and the country id) are put under the keys in order.
	 */
	private Vector consulta(String tabla, String idPais, String[] claves)
	{
		Vector retValue = new Vector();
		retValue.add("ok");
		int desde = idPais == null ? 1 : 2;
		try
		{
			BufferedReader entrada = new BufferedReader(new FileReader(servicio));
			String linea;
			while ((linea = entrada.readLine()) != null)
			{
				String campos[] = linea.split(";");
				if (!campos[0].equals(tabla) || (idPais != null && !campos[1].equals(idPais)))
					continue;
				Hashtable registro = new Hashtable();
				for (int i = 0; i < claves.length; i++)
					registro.put(claves[i], campos[desde + i]);
				retValue.add(registro);
			}
			entrada.close();
		}
		catch (IOException e)
		{
			retValue.clear();
			retValue.add("error");
		}
		return retValue;
	}
}
