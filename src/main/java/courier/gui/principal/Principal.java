package courier.gui.principal;

/**
 * Ventana principal del programa; guarda la via de transporte (terrestre o aereo) elegida al
 * iniciar.
 */
public class Principal
{
	private static String viaTransporte;
	
	public static String getViaTransporte()
	{
		return viaTransporte;
	}
	
	public static void setViaTransporte(String via)
	{
		Principal.viaTransporte = via;
	}
}
