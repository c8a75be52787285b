package renraLia.util;

import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;

/*
 * Esta clase se utiliza para controlar el pintado de las series
 * XYDataSet de cartas de funciones de no masa de probabilidad
 */
public class FNoMasaProbabilidadRenderer extends XYLineAndShapeRenderer{
	
	public FNoMasaProbabilidadRenderer()
	{
		// Each series is drawn as lines, with no item shapes.
		super(true, false);
		
	}
}
