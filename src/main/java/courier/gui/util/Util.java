package courier.gui.util;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Shell;

public class Util
{
	/**
	 * Indica si el texto es un numero entero.
	 * @param texto : Texto a revisar
	 * @return true si solo contiene digitos
	 */
	public static boolean esNumero(String texto)
	{
		// Empty text, signs, spaces and decimals all give false. Null throws NullPointerException.
		return texto.matches("[0-9]+");
	}
	
	/**
	 * Centra la ventana en el monitor principal de su pantalla.
	 * @param shell : Ventana a centrar
	 */
	public static void centraVentana(Shell shell)
	{
		Rectangle pantalla = shell.getDisplay().getPrimaryMonitor().getBounds();
		Rectangle ventana = shell.getBounds();
		// The offsets use integer halving: a 1920-wide screen and a 450-wide window give x = 735.
		shell.setLocation(pantalla.x + (pantalla.width - ventana.width) / 2, pantalla.y + (pantalla.height - ventana.height) / 2);
	}
}
