package renraLia.util;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberTick;
import org.jfree.chart.axis.SymbolAxis;
import org.jfree.ui.RectangleEdge;

/**
 * Eje de dominio de las pirámides de población: la etiqueta simbolos[i] se
 * dibuja en el valor valores[i] del eje (los centros de los grupos de edad) y
 * las marcas en cualquier otro valor quedan sin etiqueta.
 */
public class PiramidesSymbolAxis extends SymbolAxis {

	private String[] simbolos;
	private double[] valores;
	// Cada cuántas etiquetas se muestra una; las demás quedan en blanco
	private int cadaXEtiquetas = 1;

	public PiramidesSymbolAxis(String label, String[] simbolos, double[] valores) {
		super(label, simbolos);
		this.simbolos = simbolos.clone();
		this.valores = valores.clone();
	}

	public double[] getValues() {
		return valores.clone();
	}

	/**
	 * Desde ahora solo se dibujan las etiquetas cuyo índice es múltiplo de
	 * cadaXEtiquetas.
	 */
	public void mostrarCadaXEtiquetas(int cadaXEtiquetas) {
		this.cadaXEtiquetas = cadaXEtiquetas;
		fireChangeEvent();
	}

	/**
	 * SymbolAxis deja en blanco la etiqueta que se solapa con la anterior, aunque
	 * esta sea una marca sin etiqueta; aquí cada marca lleva siempre su texto y el
	 * espaciado se controla con mostrarCadaXEtiquetas.
	 */
	@Override
	public List refreshTicks(Graphics2D g2, AxisState state, Rectangle2D dataArea, RectangleEdge edge) {
		List marcas = new ArrayList();
		for (Object objeto : super.refreshTicks(g2, state, dataArea, edge)) {
			NumberTick marca = (NumberTick) objeto;
			marcas.add(new NumberTick(marca.getNumber(), valueToString(marca.getValue()),
					marca.getTextAnchor(), marca.getRotationAnchor(), marca.getAngle()));
		}
		return marcas;
	}

	@Override
	public String valueToString(double value) {
		for (int i = 0; i < valores.length && i < simbolos.length; i++) {
			if (Math.abs(valores[i] - value) < 1e-9) {
				return (i % cadaXEtiquetas == 0) ? simbolos[i] : "";
			}
		}
		return "";
	}
}
