/*
 * Runs an SWT window that shows the chosen country, location and site and offers menus to pick
 * each one in a modal dialog or to refresh the catalogues. main takes the transport mode from
 * args[0], hands the remaining arguments to Util.setSms, builds the label and menu bar, and then
 * blocks in the event loop until the window is disposed. The current choice lives in static
 * fields. Each dialog's Aceptar button copies the component's values into those fields and redraws
 * the label. The location catalogue is named after cdPais, so a country should be chosen before a
 * location.
 */
package courier.gui.principal;

import locacion.components.Locacion;
import locacion.components.Pais;
import locacion.components.Sitio;
import locacion.util.Util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

/**
 * Ventana principal del programa; guarda la via de transporte (terrestre o aereo) elegida al
 * iniciar.
 */
public class Principal
{
	/**
	 * Read by carpeta(): "terrestre" in any letter case selects the land folder, and every other
	 * value selects the air folder.
	 */
	private static String viaTransporte;
	private static Shell shell;
	private static Label seleccion;
	/**
	 * The choice fields start empty so that mostrar() can build the label before anything is
	 * picked.
	 */
	private static String cdPais = "";
	private static String idPais = "";
	private static String cdLocacion = "";
	private static String nmLocacion = "";
	private static String cdSitio = "";
	
	public static String getViaTransporte()
	{
		return viaTransporte;
	}
	
	public static void setViaTransporte(String via)
	{
		Principal.viaTransporte = via;
	}
	
	/**
	 * Inicia el programa.
	 * @param args : Via de transporte, seguida de los argumentos del servicio SMS
	 */
	public static void main(String[] args)
	{
		// args[0] must exist. For {"aereo", "servicio.txt"} the mode is "aereo" and the SMS
		// arguments are {"servicio.txt"}.
		setViaTransporte(args[0]);
		String sms[] = new String[args.length - 1];
		System.arraycopy(args, 1, sms, 0, sms.length);
		Util.setSms(sms);
		
		Display display = Display.getDefault();
		shell = new Shell(display);
		shell.setText(new StringBuffer("Locaciones (").append(args[0]).append(")").toString());
		shell.setSize(450, 160);
		Util.setParent(shell);
		// The label is the shell's first child; PrincipalTest reads it as getChildren()[0].
		seleccion = new Label(shell, SWT.NONE);
		seleccion.setBounds(10, 10, 420, 60);
		// This call must come after the label is created, because mostrar() writes into it.
		mostrar();
		
		Menu barra = new Menu(shell, SWT.BAR);
		shell.setMenuBar(barra);
		Menu menu = menu(barra, "Seleccionar");
		opcion(menu, "País...", e -> elegirPais());
		opcion(menu, "Locación...", e -> elegirLocacion());
		opcion(menu, "Sitio...", e -> elegirSitio());
		menu = menu(barra, "Actualizar");
		opcion(menu, "Países", e -> new Util().updatePaises());
		// Copies the last chosen country id into Util before the refresh, so only that country's
		// locations are reloaded. Before any choice the id is "".
		opcion(menu, "Locaciones", e -> { Util.setIdPais(idPais); new Util().updateLocaciones(); });
		opcion(menu, "Todo", e -> Util.update(getViaTransporte()));
		
		shell.open();
		// main returns only after the shell is disposed, and then it releases the display.
		while (!shell.isDisposed())
			if (!display.readAndDispatch())
				display.sleep();
		display.dispose();
	}
	
	private static Menu menu(Menu barra, String texto)
	{
		MenuItem item = new MenuItem(barra, SWT.CASCADE);
		item.setText(texto);
		// The drop-down menus are parented to the shell and attached to their bar item through
		// setMenu.
		Menu menu = new Menu(shell, SWT.DROP_DOWN);
		item.setMenu(menu);
		return menu;
	}
	
	private static void opcion(Menu menu, String texto, Listener accion)
	{
		MenuItem item = new MenuItem(menu, SWT.PUSH);
		item.setText(texto);
		item.addListener(SWT.Selection, accion);
	}
	
	/**
	 * Carpeta de catalogos de la via de transporte, como la leen Pais y Locacion.
	 */
	private static String carpeta()
	{
		if (viaTransporte.toLowerCase().equals("terrestre"))
			return "terrestre/properties/";
		return "aereo/properties/";
	}
	
	private static void elegirPais()
	{
		Shell dialogo = new Shell(shell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		Pais pais = new Pais(dialogo, "de origen");
		// Country entries join the id and the code with "-", as in "Chile#13-CL;", so "-" is
		// passed where locations and sites use "#".
		pais.setCDPais(Util.getSelected(cdPais, carpeta() + "paises.properties", "-"));
		abrir(dialogo, e -> { cdPais = pais.getCDPais(); idPais = pais.getIDPais(); });
	}
	
	private static void elegirLocacion()
	{
		Shell dialogo = new Shell(shell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		// The file name is built from the country code, e.g. "PE" gives
		// "aereo/properties/PE.properties". With no country chosen the name is just ".properties".
		Locacion locacion = new Locacion(dialogo, cdPais, "la Locación");
		locacion.setCDLocacion(Util.getSelected(cdLocacion, carpeta() + cdPais + ".properties", "#"));
		abrir(dialogo, e -> { cdLocacion = locacion.getCDLocacion(); nmLocacion = locacion.getLocDescripcion(); });
	}
	
	private static void elegirSitio()
	{
		Shell dialogo = new Shell(shell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		Sitio sitio = new Sitio(dialogo);
		// Sites come from one file with no mode folder, so both transport modes share it.
		sitio.setCDSitio(Util.getSelected(cdSitio, "sitios.properties", "#"));
		abrir(dialogo, e -> cdSitio = sitio.getCDSitio());
	}
	
	/**
	 * Abre el dialogo con el boton Aceptar, que guarda la eleccion y lo cierra.
	 */
	private static void abrir(Shell dialogo, Listener guardar)
	{
		Button aceptar = new Button(dialogo, SWT.PUSH);
		aceptar.setText("Aceptar");
		aceptar.setBounds(10, 75, 100, 25);
		// The values are saved before close(), while the dialog's widgets still exist. The label
		// is redrawn afterwards so it shows the new choice.
		aceptar.addListener(SWT.Selection, e -> { guardar.handleEvent(e); dialogo.close(); mostrar(); });
		dialogo.setDefaultButton(aceptar);
		dialogo.setText("Seleccionar");
		dialogo.setSize(440, 150);
		// open() does not block. The modal dialog is served by main's own event loop.
		dialogo.open();
	}
	
	private static void mostrar()
	{
		// After Chile is picked and nothing else, this yields "País: Chile (CL, id 13)\nLocación:
		// ()\nSitio:  ()".
		seleccion.setText(new StringBuffer("País: ").append(Pais.getNMPais(cdPais)).append(" (").append(cdPais).append(", id ").append(idPais)
			.append(")\nLocación: ").append(nmLocacion).append(" (").append(cdLocacion)
			.append(")\nSitio: ").append(Sitio.getNMSitio(cdSitio)).append(" (").append(cdSitio).append(")").toString());
	}
}
