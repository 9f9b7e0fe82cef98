/*
 * Drives Principal end to end. It writes a two-country air catalogue and schedules a timer that
 * picks a country through the menu and dialog. It then runs main, which blocks until the timer
 * closes the window.
 */
package courier.gui.principal;

import static org.junit.Assert.assertEquals;

import locacion.Catalogo;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class PrincipalTest
{
	/**
	 * Starts the program, chooses a country through its menu and dialog, and reads the main
	 * window's label before closing it.
	 */
	@Test
	public void eligePaisDesdeElMenu() throws Exception
	{
		Catalogo.escribir("aereo/properties/paises.properties", "Peru#12-PE;\nChile#13-CL;\n");
		// A one-element array lets the timer lambda hand back the label text.
		final String texto[] = new String[1];
		Display display = Display.getDefault();
		// The timer fires inside main's event loop, after the window has opened.
		display.timerExec(500, () ->
		{
			Shell principal = display.getShells()[0];
			principal.getMenuBar().getItem(0).getMenu().getItem(0).notifyListeners(SWT.Selection, new Event());
			Shell dialogo = principal.getShells()[0];
			// Index 1 is Chile, the catalogue's second line.
			Catalogo.combo(dialogo).select(1);
			dialogo.getDefaultButton().notifyListeners(SWT.Selection, new Event());
			texto[0] = ((Label) principal.getChildren()[0]).getText();
			principal.close();
		});
		Principal.main(new String[] {"aereo", "servicio.txt"});
		assertEquals("País: Chile (CL, id 13)\nLocación:  ()\nSitio:  ()", texto[0]);
	}
}
