package renraLia.util;

import java.awt.Paint;
import java.awt.Stroke;

import org.jfree.chart.annotations.XYLineAnnotation;

/**
 * Línea vertical de referencia de las cartas XY, de (x1, y1) a (x2, y2) en
 * coordenadas de los datos.
 */
public class VLineAnnotation extends XYLineAnnotation {

	public VLineAnnotation(double x1, double y1, double x2, double y2, Stroke stroke, Paint paint) {
		super(x1, y1, x2, y2, stroke, paint);
	}
}
