/*
 * Test helpers that write, read and delete catalogue files under "src/locacion" of the working
 * folder, and that find the first Combo among a composite's children.
 */
package locacion;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Catalogues of the tests, under src/locacion/ of the scratch working folder.
 */
public class Catalogo
{
	public static Path ruta(String archivo)
	{
		return Path.of("src/locacion", archivo);
	}
	
	public static void escribir(String archivo, String texto) throws IOException
	{
		// Creating the parent folders lets the first write succeed in an empty working folder.
		Files.createDirectories(ruta(archivo).getParent());
		Files.writeString(ruta(archivo), texto);
	}
	
	public static void borrar(String... archivos) throws IOException
	{
		for (String archivo : archivos)
			Files.deleteIfExists(ruta(archivo));
	}
	
	public static String leer(String archivo) throws IOException
	{
		return Files.readString(ruta(archivo));
	}
	
	public static Combo combo(Composite padre)
	{
		for (Control control : padre.getChildren())
			if (control instanceof Combo)
				return (Combo) control;
		// Returns null when the composite has no Combo child.
		return null;
	}
}
