package courier.gui.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/**
 * Barra de progreso puesta sobre una ventana de espera.
 */
public class BarraEstado
{
	private ProgressBar pb;
	
	public BarraEstado(Shell shell, int maximo)
	{
		pb = new ProgressBar(shell, SWT.HORIZONTAL | SWT.SMOOTH);
		// Progress runs from SWT's default minimum of 0 up to maximo.
		pb.setMaximum(maximo);
		pb.setBounds(10, 10, 310, 20);
	}
	
	public ProgressBar getPb()
	{
		return pb;
	}
}
