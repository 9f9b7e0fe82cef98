package locacion.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Label and read-only combo pair; the setters only store values, and nothing appears until
 * getLista builds the widgets. setSeleccion also selects the index in a combo already built.
 */
public class Lista 
{

	private Composite parent;
	private int x;
	private int y;
	private int l1;
	private int l2;
	private Label etiqueta;
	private Combo parametro;
	private String[] valores;
	private int seleccion = 0;
	private boolean editable = true;
	
	
	public Lista(Composite parent)
	{
		this.parent = parent;
	}
	
	public Lista(Composite parent, String[] valores)
	{
		this.parent = parent;
		this.valores = valores;
	}
	
	/**
	 * Sets position and widths, then builds the widgets with getLista.
	 */
	public void setPropiedades(int x, int y, int l1, int l2)
	{
		setUbicacion(x, y);
		setTamaño(l1, l2);
		getLista();
	}
	
	
	public void setUbicacion(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
	
	public void setTamaño(int l1, int l2)
	{
		this.l1 = l1;
		this.l2 = l2;
	}
	
	public void setValores(String[] valores)
	{
		this.valores = valores;
	}
	
	public void setSeleccion(int seleccion)
	{
		this.seleccion = seleccion;
		if (parametro != null)
			parametro.select(seleccion);
	}
	
	public void setEditable(boolean editable)
	{
		this.editable = editable;
	}
	
	/**
	 * Call this after setting position, sizes and values; getEtiqueta, getParametro and getText
	 * return null or throw until it has run.
	 */
	public void getLista()
	{
		try
		{
			//l1 = ancho de la etiqueta.
			//l2 = ancho del campo de combo.
			//crea la etiqueta con su identificador.
			etiqueta = new Label(parent, SWT.LEFT);
			etiqueta.setText("$ETIQUETA$");
			etiqueta.setSize(l1,20);
			etiqueta.setLocation(x,y);
			//crea el combo asociado a la etiqueta.
			parametro = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
			// The combo starts right after the label's width and sits 3 pixels higher, so with
			// x=10, y=40 and l1=100 it is placed at (110, 37).
			parametro.setBounds(new Rectangle(x + l1,y-3,l2,20));
			// If valores was never set, setItems throws, the catch only prints it, and parametro
			// stays non-null but empty.
			parametro.setItems(valores);
			parametro.select(seleccion);
			
			parametro.setEnabled(editable);
		}
		catch (Exception e) { e.printStackTrace(); }
		
	}
	
	public Label getEtiqueta()
	{
		return etiqueta;
	}
	
	public Combo getParametro()
	{
		return parametro;
	}
	
	public String getText()
	{
		return getParametro().getText();
	}
}
