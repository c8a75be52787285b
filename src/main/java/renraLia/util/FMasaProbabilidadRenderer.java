package renraLia.util;

import org.jfree.chart.renderer.xy.XYBarRenderer;

/*
 * Esta clase se utiliza para controlar el pintado de las series
 * XYDataSet de cartas de funciones de masa de probabilidad
 */
public class FMasaProbabilidadRenderer extends XYBarRenderer 
{  
	
	/**
	 * Adds nothing to XYBarRenderer; bars keep the library defaults.
	 */
	public FMasaProbabilidadRenderer() 
	{
		super();
		
	}
}
