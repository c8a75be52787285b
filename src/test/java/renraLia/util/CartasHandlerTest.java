/*
 * Tests CartasHandler on charts built by EjemploRenraLia. Each test makes a chart, binds a fresh
 * handler to it, and runs one handler operation. It then checks the plot's annotations, the bar
 * renderer's outlines or the pyramid axis ticks. Expected lines are compared by equality with new
 * annotation objects, so their coordinates, stroke and colour must match exactly. Tick texts are
 * read by making the axis compute its ticks against an offscreen image.
 */
package renraLia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import renraLia.ejemplo.EjemploRenraLia;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberTick;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.ui.RectangleEdge;
import org.junit.Test;

/** Las líneas de referencia y el eje de las pirámides a través de CartasHandler. */
public class CartasHandlerTest {

	/**
	 * Expected annotations are built with this same stroke, so the equality checks cannot fail on
	 * the stroke.
	 */
	private static final Stroke LINEA = new BasicStroke(2.0f);

	/**
	 * Binds the chart before any other call, since the handler operations act on the charts set
	 * here.
	 */
	private static CartasHandler manejador(JFreeChart carta) {
		CartasHandler manejador = new CartasHandler();
		manejador.setCartasAModificar(carta);
		return manejador;
	}

	@Test
	public void lasLineasHorizontalYVerticalSeAnadenYSeQuitanCadaUnaPorSuLado() {
		JFreeChart carta = EjemploRenraLia.crearCarta("xy");
		XYPlot plot = carta.getXYPlot();
		CartasHandler manejador = manejador(carta);
		manejador.anadirLineaH(LINEA, Color.red, 15);
		manejador.anadirLineaV(LINEA, Color.blue, 4);
		// The horizontal line spans the whole domain axis at y=15 and the vertical one spans the
		// whole range axis at x=4, so the expected ends are read from the axis bounds.
		double x1 = plot.getDomainAxis().getLowerBound(), x2 = plot.getDomainAxis().getUpperBound();
		double y1 = plot.getRangeAxis().getLowerBound(), y2 = plot.getRangeAxis().getUpperBound();
		// The list order matches the call order: horizontal first, vertical second.
		assertEquals(Arrays.asList(new HLineAnnotation(x1, 15, x2, 15, LINEA, Color.red),
				new VLineAnnotation(4, y1, 4, y2, LINEA, Color.blue)), plot.getAnnotations());
		assertTrue(plot.getAnnotations().get(0) instanceof HLineAnnotation);
		manejador.eliminarAnotacionesH();
		assertEquals(1, plot.getAnnotations().size());
		assertTrue(plot.getAnnotations().get(0) instanceof VLineAnnotation);
		manejador.eliminarAnotacionesV();
		assertTrue(plot.getAnnotations().isEmpty());
	}

	@Test
	public void elColorGeneralRehaceLasLineasHorizontalYDiagonalEnElNuevoColor() {
		JFreeChart carta = EjemploRenraLia.crearCarta("xy");
		XYPlot plot = carta.getXYPlot();
		CartasHandler manejador = manejador(carta);
		manejador.anadirLineaH(LINEA, Color.black, 15);
		plot.addAnnotation(new DLineAnnotation(0, 10, LINEA, Color.black));
		// Keep the horizontal line to reuse its x ends in the expected value after the colour
		// change.
		HLineAnnotation h = (HLineAnnotation) plot.getAnnotations().get(0);
		manejador.setColorGeneral(Color.green);
		// Still two annotations: changing the colour replaces both lines instead of adding new
		// ones.
		assertEquals(2, plot.getAnnotations().size());
		assertTrue(plot.getAnnotations().contains(new HLineAnnotation(h.getX1(), 15, h.getX2(), 15, LINEA, Color.green)));
		assertTrue(plot.getAnnotations().contains(new DLineAnnotation(0, 10, LINEA, Color.green)));
	}

	@Test
	public void entreVariasSeriesSoloLasBarrasBlancasMuestranBorde() {
		JFreeChart carta = EjemploRenraLia.crearCarta("barras");
		BarRenderer renderer = (BarRenderer) carta.getCategoryPlot().getRenderer();
		manejador(carta).setColoresSeries(Color.white, Color.red);
		assertTrue(renderer.isDrawBarOutline());
		// Series 0 is white, so it is outlined with the chart's border paint, while red series 1
		// gets an outline with alpha 0.
		assertEquals(carta.getBorderPaint(), renderer.getSeriesOutlinePaint(0));
		assertEquals(0, ((Color) renderer.getSeriesOutlinePaint(1)).getAlpha());
	}

	/** Los textos de las marcas que dibuja el eje. */
	private static List<String> etiquetas(PiramidesSymbolAxis eje) {
		List<String> textos = new ArrayList<String>();
		// The 200x200 image only supplies a Graphics2D for refreshTicks.
		BufferedImage imagen = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		for (Object marca : eje.refreshTicks(imagen.createGraphics(), new AxisState(),
				new java.awt.Rectangle(0, 0, 200, 200), RectangleEdge.LEFT)) {
			textos.add(((NumberTick) marca).getText());
		}
		return textos;
	}

	@Test
	public void enLaPiramideLasCategoriasNuevasSeDibujanEnSusValoresUnaDeCadaN() {
		JFreeChart carta = EjemploRenraLia.crearCarta("piramide");
		XYPlot plot = carta.getXYPlot();
		CartasHandler manejador = manejador(carta);
		String[] nombres = new String[17];
		for (int i = 0; i < nombres.length; i++) nombres[i] = "G" + i;
		// Seventeen names G0 to G16 replace the pyramid's categories, and the next call shows only
		// one name out of every two.
		manejador.definirCategorias(nombres, 1, 0);
		manejador.mostrarCadaXEtiqu(2);
		PiramidesSymbolAxis eje = (PiramidesSymbolAxis) plot.getDomainAxis(0);
		assertEquals(0.5, eje.getValues()[0], 1e-9);
		List<String> textos = etiquetas(eje);
		// Marcas cada 0,5 desde 0: el grupo i está en la marca 2i+1
		assertEquals(35, textos.size());
		// G1 would be at index 3 but stays blank because only every second name is drawn.
		assertEquals(Arrays.asList("", "G0", "", "", "", "G2"), textos.subList(0, 6));
		assertEquals("G16", textos.get(33));
		// El otro eje conserva sus nombres y también muestra uno de cada dos
		PiramidesSymbolAxis otro = (PiramidesSymbolAxis) plot.getDomainAxis(1);
		// The second domain axis keeps its own names: the value 2.5 shows a name, and 1.5 is blank
		// because that name is skipped.
		assertEquals("10-14", otro.valueToString(2.5));
		assertEquals("", otro.valueToString(1.5));
	}

	@Test
	public void cadaNEtiquetasAplicadoATodasNoQuitaElEjeDeOtraCartaXY() {
		JFreeChart xy = EjemploRenraLia.crearCarta("xy");
		CartasHandler manejador = manejador(EjemploRenraLia.crearCarta("piramide"));
		// Binds both the pyramid chart and a plain XY chart, so the next call reaches both.
		manejador.setCartasAModificar(manejador.getCartasAModificar()[0], xy);
		manejador.mostrarCadaXEtiqu(2);
		// The XY chart's domain axis keeps its "Año" label, so it was not replaced by a pyramid
		// axis.
		assertEquals("Año", xy.getXYPlot().getDomainAxis().getLabel());
	}
}
