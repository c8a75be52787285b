package renraLia.util;

import java.awt.Paint;
import java.awt.Stroke;

import org.jfree.chart.annotations.XYLineAnnotation;

/**
 * Línea diagonal de referencia (y = x) de las cartas XY, de (x1, x1) a
 * (x2, x2). Guarda sus extremos y su trazo para poder rehacerla con otro color.
 */
public class DLineAnnotation extends XYLineAnnotation {

	private double x1, x2;
	private transient Stroke stroke;

	public DLineAnnotation(double x1, double x2, Stroke stroke, Paint paint) {
		super(x1, x1, x2, x2, stroke, paint);
		this.x1 = x1;
		this.x2 = x2;
		this.stroke = stroke;
	}

	public double getX1() {
		return x1;
	}

	public double getX2() {
		return x2;
	}

	public Stroke getStroke() {
		return stroke;
	}
}
