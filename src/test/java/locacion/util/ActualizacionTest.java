/*
 * Tests Util's refresh of country and location catalogues from servicio.txt, a file of
 * semicolon-separated service records. While a refresh runs, a timer keeps posting Return to
 * dismiss its message. Each test sets the transport mode on Principal first, because that picks
 * the folder written to.
 */
package locacion.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import courier.gui.principal.Principal;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.StringTokenizer;

import locacion.Catalogo;
import locacion.components.Pais;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ActualizacionTest
{
	private Display display = Display.getDefault();
	private Shell shell;
	
	@Before
	public void preparar() throws Exception
	{
		Path icono = Path.of("src/img/logo_ventana_smdt_16px.gif");
		Files.createDirectories(icono.getParent());
		// The "basedir" system property must name the project folder. The image is copied into the
		// same relative path under the working folder.
		Files.copy(Path.of(System.getProperty("basedir")).resolve(icono), icono, StandardCopyOption.REPLACE_EXISTING);
		// The records give three countries, locations for Peru and Chile, and one airport for
		// Peru. There is nothing for Bolivia.
		Files.writeString(Path.of("servicio.txt"), "pais;Peru;12;PE\npais;Chile;13;CL\npais;Bolivia;14;BO\n"
			+ "locacion;12;PE;Lima;LIM\nlocacion;12;PE;Arequipa;AQP\nlocacion;13;CL;Arica;ARI\niata;12;PE;Jorge Chavez;LIM\n");
		Util.setSms(new String[] {"servicio.txt"});
		shell = new Shell(display);
		Util.setParent(shell);
	}
	
	@After
	public void cerrar()
	{
		shell.dispose();
	}
	
	/**
	 * Runs the refresh while a timer keeps posting Return, which dismisses its message.
	 */
	private void aceptando(Runnable actualizacion)
	{
		// fin stops the timer from posting again once the refresh has returned.
		final boolean fin[] = {false};
		display.timerExec(500, new Runnable()
		{
			public void run()
			{
				if (fin[0])
					return;
				Event tecla = new Event();
				tecla.type = SWT.KeyDown;
				tecla.keyCode = SWT.CR;
				tecla.character = SWT.CR;
				// display.post injects OS-level events, so Return reaches whichever window has
				// focus. The timer re-arms itself every 500 ms.
				display.post(tecla);
				tecla.type = SWT.KeyUp;
				display.post(tecla);
				display.timerExec(500, this);
			}
		});
		actualizacion.run();
		fin[0] = true;
	}
	
	@Test
	public void updatePaises() throws Exception
	{
		Principal.setViaTransporte("terrestre");
		Catalogo.escribir("terrestre/properties/paises.properties", "Viejo#1-VV;\n");
		aceptando(() -> new Util().updatePaises());
		// The old entry is replaced, and countries keep the service's order in the form
		// "name#id-code;".
		assertEquals("Peru#12-PE;\nChile#13-CL;\nBolivia#14-BO;\n", Catalogo.leer("terrestre/properties/paises.properties"));
		new Pais(shell, "de origen");
		assertArrayEquals(new String[] {"Peru", "Chile", "Bolivia"}, Catalogo.combo(shell).getItems());
		
		// When the service file cannot be read, the existing catalogue must stay as it was.
		Util.setSms(new String[] {"no-existe.txt"});
		Catalogo.escribir("terrestre/properties/paises.properties", "Viejo#1-VV;\n");
		aceptando(() -> new Util().updatePaises());
		assertEquals("Viejo#1-VV;\n", Catalogo.leer("terrestre/properties/paises.properties"));
	}
	
	@Test
	public void updateLocaciones() throws Exception
	{
		String vias[] = {"terrestre", "aereo"};
		// The land mode writes "locacion" records and the air mode writes "iata" records.
		String esperado[] = {"Lima#LIM;\nArequipa#AQP;\n", "Jorge Chavez#LIM;\n"};
		for (int i = 0; i < vias.length; i++)
		{
			Principal.setViaTransporte(vias[i]);
			Catalogo.escribir(vias[i] + "/properties/paises.properties", "Peru#12-PE;\nBolivia#14-BO;\n");
			Catalogo.borrar(vias[i] + "/properties/PE.properties");
			// Id 12 is Peru, and its file is named after the code PE.
			Util.setIdPais("12");
			aceptando(() -> new Util().updateLocaciones());
			assertEquals(esperado[i], Catalogo.leer(vias[i] + "/properties/PE.properties"));
		}
		Catalogo.escribir("aereo/properties/BO.properties", "Viejo#VV;\n");
		Util.setIdPais("14");
		aceptando(() -> new Util().updateLocaciones());
		// Bolivia has no air records, so its old file is expected to be deleted.
		assertFalse(Files.exists(Catalogo.ruta("aereo/properties/BO.properties")));
	}
	
	@Test
	public void update() throws Exception
	{
		// Ecuador's location lacks its code, so the request for its locations fails
		Files.writeString(Path.of("servicio.txt"), "pais;Ecuador;15;EC\nlocacion;15;EC;Quito\n", StandardOpenOption.APPEND);
		Catalogo.escribir("terrestre/properties/paises.properties", "Viejo#1-VV;\n");
		Catalogo.borrar("terrestre/properties/PE.properties", "terrestre/properties/CL.properties", "terrestre/properties/BO.properties");
		// No Return timer is set up here. Each country with records gets a file, Bolivia gets
		// none, and Ecuador is still listed although its locations fail.
		Util.update("terrestre");
		assertEquals("Lima#LIM;\nArequipa#AQP;\n", Catalogo.leer("terrestre/properties/PE.properties"));
		assertEquals("Arica#ARI;\n", Catalogo.leer("terrestre/properties/CL.properties"));
		assertFalse(Files.exists(Catalogo.ruta("terrestre/properties/BO.properties")));
		assertEquals("Peru#12-PE;\nChile#13-CL;\nBolivia#14-BO;\nEcuador#15-EC;\n", Catalogo.leer("terrestre/properties/paises.properties"));
	}
	
	@Test
	public void crearLocacionPropNoSaleDeSuCarpeta() throws Exception
	{
		Catalogo.borrar("terrestre/x.properties");
		// The first token serves as the file name. "../x" would land at terrestre/x.properties,
		// which must not be created.
		Util.crearLocacionProp(new StringTokenizer("../x;Lima#LIM;", ";"), "terrestre");
		assertFalse(Files.exists(Catalogo.ruta("terrestre/x.properties")));
	}
}
