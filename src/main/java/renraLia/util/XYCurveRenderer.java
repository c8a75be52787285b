package renraLia.util;

import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;

/*
 * Esta clase se utiliza para controlar el pintado de las series
 * XYDataSet de cartas curvas individuales
 */

public class XYCurveRenderer extends XYLineAndShapeRenderer
{	
}
