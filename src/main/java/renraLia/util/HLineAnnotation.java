package renraLia.util;

import java.awt.Paint;
import java.awt.Stroke;

import org.jfree.chart.annotations.XYLineAnnotation;

/**
 * Línea horizontal de referencia de las cartas XY, de (x1, y1) a (x2, y2) en
 * coordenadas de los datos. Guarda sus coordenadas y su trazo para poder
 * rehacerla con otro color.
 */
public class HLineAnnotation extends XYLineAnnotation {

	private double x1, y1, x2, y2;
	private transient Stroke stroke;

	public HLineAnnotation(double x1, double y1, double x2, double y2, Stroke stroke, Paint paint) {
		super(x1, y1, x2, y2, stroke, paint);
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		this.stroke = stroke;
	}

	public double getX1() {
		return x1;
	}

	public double getY1() {
		return y1;
	}

	public double getX2() {
		return x2;
	}

	public double getY2() {
		return y2;
	}

	public Stroke getStroke() {
		return stroke;
	}
}
