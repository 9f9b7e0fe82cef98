/*
 * Checks that the country, location and site selectors read the catalogue of the mode set on
 * Principal. Each test gets a new shell, which is disposed afterwards.
 */
package locacion.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import courier.gui.principal.Principal;

import locacion.Catalogo;
import locacion.util.Util;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SelectoresTest
{
	private Shell shell;
	
	@Before
	public void abrir()
	{
		shell = new Shell(Display.getDefault());
	}
	
	@After
	public void cerrar()
	{
		shell.dispose();
	}
	
	@Test
	public void paisEnAmbasVias() throws Exception
	{
		String vias[] = {"terrestre", "aereo"};
		for (String via : vias)
		{
			// The mode must be set before the selector is built, since it picks the folder. Each
			// mode's Chile entry carries the mode in its name, which shows which file was read.
			Principal.setViaTransporte(via);
			String archivo = via + "/properties/paises.properties";
			Catalogo.escribir(archivo, "Peru#12-PE;\nChile " + via + "#13-CL;\n");
			Pais pais = new Pais(shell, "de origen");
			pais.setCDPais(Util.getSelected("CL", archivo, "-"));
			assertEquals("CL", pais.getCDPais());
			assertEquals("Chile " + via, pais.getNMPais());
			// The id is the number before "-" in "13-CL".
			assertEquals("13", pais.getIDPais());
			assertEquals("Chile " + via, Pais.getNMPais("CL"));
		}
	}
	
	@Test
	public void locacionEnAmbasVias() throws Exception
	{
		String vias[] = {"terrestre", "aereo"};
		for (String via : vias)
		{
			Principal.setViaTransporte(via);
			String archivo = via + "/properties/PE.properties";
			Catalogo.escribir(archivo, "Lima#LIM;\nCusco " + via + "#CUZ;\n");
			Locacion locacion = new Locacion(shell, "PE", "la Locación");
			locacion.setCDLocacion(Util.getSelected("CUZ", archivo, "#"));
			assertEquals("CUZ", locacion.getCDLocacion());
			assertEquals("Cusco " + via, locacion.getLocDescripcion());
		}
	}
	
	@Test
	public void sitio() throws Exception
	{
		Catalogo.escribir("sitios.properties", "Central#127.0.0.2-01;\nNorte#127.0.0.3-02;\n");
		Sitio sitio = new Sitio(shell);
		sitio.setCDSitio(Util.getSelected("127.0.0.3-02", "sitios.properties", "#"));
		assertEquals("127.0.0.3-02", sitio.getCDSitio());
		assertEquals("Norte", sitio.getNMSitio());
		// A site's id is the part before its last "-".
		assertEquals("127.0.0.3", sitio.getIDSitio());
		assertEquals("Norte", Sitio.getNMSitio("127.0.0.3-02"));
	}
	
	@Test
	public void catalogoFaltante() throws Exception
	{
		Principal.setViaTransporte("terrestre");
		// With no catalogue file the combo shows "Sin Países", the code is empty and the id is
		// null.
		Catalogo.borrar("terrestre/properties/paises.properties");
		Pais pais = new Pais(shell, "de origen");
		assertEquals("Sin Países", Catalogo.combo(shell).getText());
		assertEquals("", pais.getCDPais());
		assertNull(pais.getIDPais());
		shell.dispose();
		// A new shell makes Catalogo.combo find the location combo and not the leftover country
		// combo.
		shell = new Shell(Display.getDefault());
		Locacion locacion = new Locacion(shell, "XX", "la Locación");
		assertEquals("Sin Locaciones", Catalogo.combo(shell).getText());
		assertEquals("", locacion.getCDLocacion());
		assertEquals("", locacion.getLocDescripcion());
	}
	
	@Test
	public void idNoNumericoYCodigoAusente() throws Exception
	{
		Principal.setViaTransporte("aereo");
		Catalogo.escribir("aereo/properties/paises.properties", "Chile#X-CL;\nPeru#12-PE;\n");
		// The first entry's id "X" is not numeric, so the id comes back null.
		assertNull(new Pais(shell, "de origen").getIDPais());
		// For a code not found in this two-entry catalogue the test expects 2.
		assertEquals(2, Util.getSelected("BO", "aereo/properties/paises.properties", "-"));
	}
}
