/*
 * Builds sample JFreeChart charts from made-up data, one per requested type, opens a modal
 * DialogoRenraLia over them and prints what the dialog returns. main builds the charts, shows the
 * dialog and reads its results, all inside one invokeAndWait call on the event thread, and then
 * ends the JVM. crearCarta picks a branch by the type string. The XY types share cartaXY, and the
 * function-based series come from serie. The population pyramid is built by crearPiramide, which
 * makes two identical age axes with ejeEdades. An unrecognised type throws
 * IllegalArgumentException.
 */
package renraLia.ejemplo;

import renraLia.util.FMasaProbabilidadRenderer;
import renraLia.util.FNoMasaProbabilidadRenderer;
import renraLia.util.PiramidesPoblacionRenderer;
import renraLia.util.PiramidesSymbolAxis;
import renraLia.util.XYCurveRenderer;
import renraLia.util.XYLineRenderer;
import renraLia.vistas.DialogoRenraLia;

import java.awt.BasicStroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Ejemplo de uso de la librería: construye cartas de ejemplo con datos
 * inventados, abre el editor sobre ellas y, al cerrarlo, muestra lo que
 * devuelve. Cada argumento elige una carta (una pestaña):
 * barras, lineas, xy, puntos, curva, histograma, masa, nomasa, sectores y
 * piramide. Sin argumentos se abre una de cada.
 */
public class EjemploRenraLia {

	public static final String[] TIPOS = {"barras", "lineas", "xy", "puntos", "curva", "histograma",
			"masa", "nomasa", "sectores", "piramide"};

	public static void main(String[] args) throws Exception {
		// With no arguments, TIPOS itself is used, so there is one chart per type in TIPOS order.
		// Arguments may repeat a type, and each repetition becomes its own chart.
		final String[] tipos = args.length == 0 ? TIPOS : args;
		// invokeAndWait blocks main until run returns, and run only returns after the modal dialog
		// closes. So System.exit below runs only once the user has finished.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JFreeChart[] cartas = new JFreeChart[tipos.length];
				for (int i = 0; i < tipos.length; i++) {
					cartas[i] = crearCarta(tipos[i]);
				}
				// The owner is a fresh JFrame that is never shown or disposed.
				DialogoRenraLia dialogo = new DialogoRenraLia(new JFrame(), true, 500, 300, cartas);
				// El diálogo es modal: setVisible vuelve al cerrarlo
				dialogo.setVisible(true);
				// A null image array is read as a cancelled dialog. Otherwise each returned image
				// is reported by its pixel size.
				if (dialogo.getImagenes() == null) {
					System.out.println("Cancelado");
				} else {
					for (ImageIcon imagen : dialogo.getImagenes()) {
						System.out.println("Imagen: " + imagen.getIconWidth() + " x " + imagen.getIconHeight());
					}
				}
				// Saved paths are checked separately from the images, with their own null test.
				if (dialogo.getRutasAlmacenamiento() != null) {
					for (String ruta : dialogo.getRutasAlmacenamiento()) {
						System.out.println("Guardado: " + ruta);
					}
				}
			}
		});
		// Ends the JVM explicitly, because the owner JFrame created above is never disposed.
		System.exit(0);
	}

	/** Construye una carta de ejemplo del tipo indicado. */
	public static JFreeChart crearCarta(String tipo) {
		// Both category types share one dataset of two series over six months.
		if (tipo.equals("barras") || tipo.equals("lineas")) {
			DefaultCategoryDataset datos = new DefaultCategoryDataset();
			String[] meses = {"Ene", "Feb", "Mar", "Abr", "May", "Jun"};
			for (int i = 0; i < meses.length; i++) {
				// Casos gets an extra 4 on odd months: i=0 gives 10, i=1 gives 10+3+4=17, i=2
				// gives 16. Controles rises by 2 each month: 8, 10, 12 and so on.
				datos.addValue(10 + 3 * i + (i % 2) * 4, "Casos", meses[i]);
				datos.addValue(8 + 2 * i, "Controles", meses[i]);
			}
			if (tipo.equals("barras")) {
				return ChartFactory.createBarChart("Casos por mes", "Mes", "Número", datos,
						PlotOrientation.VERTICAL, true, false, false);
			}
			JFreeChart carta = ChartFactory.createLineChart("Evolución mensual", "Mes", "Número", datos,
					PlotOrientation.VERTICAL, true, false, false);
			// The cast relies on createLineChart installing a LineAndShapeRenderer on the category
			// plot.
			LineAndShapeRenderer renderer = (LineAndShapeRenderer) carta.getCategoryPlot().getRenderer();
			// Series 0 gets a 2-pixel stroke and a 6-by-6 square, and series 1 gets a 1-pixel
			// stroke and a circle. Each shape spans -3 to 3, so it is centred on the data point.
			renderer.setBaseShapesVisible(true);
			renderer.setSeriesStroke(0, new BasicStroke(2.0f));
			renderer.setSeriesStroke(1, new BasicStroke(1.0f));
			renderer.setSeriesShape(0, new Rectangle2D.Double(-3, -3, 6, 6));
			renderer.setSeriesShape(1, new Ellipse2D.Double(-3, -3, 6, 6));
			return carta;
		} else if (tipo.equals("xy")) {
			XYSeriesCollection datos = new XYSeriesCollection();
			// Functions 0 and 1 over x = 0 to 10 in steps of 1 give 11 points per series.
			datos.addSeries(serie("Tasa observada", 0, 10, 1, 0));
			datos.addSeries(serie("Tasa esperada", 0, 10, 1, 1));
			XYLineRenderer renderer = new XYLineRenderer();
			renderer.setSeriesStroke(0, new BasicStroke(2.0f));
			renderer.setSeriesStroke(1, new BasicStroke(1.0f));
			renderer.setSeriesShape(0, new Rectangle2D.Double(-3, -3, 6, 6));
			renderer.setSeriesShape(1, new Ellipse2D.Double(-3, -3, 6, 6));
			return cartaXY("Tasas por año", "Año", "Tasa", datos, renderer);
		} else if (tipo.equals("puntos")) {
			XYSeriesCollection datos = new XYSeriesCollection();
			XYSeries serie = new XYSeries("Pacientes");
			for (int i = 0; i < 30; i++) {
				// x = 150 + (37i mod 45) stays within 150 to 194, and y adds a slow i/2 drift. For
				// example, i=1 gives x=187 and y=45+3+0.5=48.5.
				serie.add(150 + (i * 37) % 45, 45 + (i * 53) % 50 + i / 2.0);
			}
			datos.addSeries(serie);
			// Shapes on and lines off make a scatter plot. PanelRenraLia classifies this renderer
			// as points.
			return cartaXY("Peso frente a talla", "Talla", "Peso", datos, new XYLineAndShapeRenderer(false, true));
		} else if (tipo.equals("curva")) {
			XYSeriesCollection datos = new XYSeriesCollection();
			// From -4 to 4 in steps of 0.1 gives 81 points, thanks to the tolerance in serie.
			datos.addSeries(serie("Densidad normal", -4, 4, 0.1, 2));
			XYCurveRenderer renderer = new XYCurveRenderer();
			// Hides the point markers, so only the curve is drawn.
			renderer.setBaseShapesVisible(false);
			return cartaXY("Curva normal", "x", "f(x)", datos, renderer);
		} else if (tipo.equals("histograma")) {
			XYSeriesCollection barras = new XYSeriesCollection();
			XYSeries frecuencias = new XYSeries("Frecuencias");
			int[] casos = {2, 5, 11, 18, 22, 17, 12, 6, 3};
			for (int i = 0; i < casos.length; i++) {
				// Bar i is placed at i + 0.5, so the nine bars sit at 0.5, 1.5, …, 8.5.
				frecuencias.add(i + 0.5, casos[i]);
			}
			barras.addSeries(frecuencias);
			// The bars are dataset 0. The fitted curve is added next as dataset 1 with its own
			// renderer.
			JFreeChart carta = cartaXY("Histograma", "Valor", "Frecuencia", barras, new XYBarRenderer());
			XYSeriesCollection ajuste = new XYSeriesCollection();
			XYSeries normal = new XYSeries("Curva ajustada");
			for (double x = 0; x <= 9; x += 0.1) {
				// The bell shape peaks at 22 when x=4.5. At x=2.5 it gives 22·exp(-4/5) ≈ 9.9.
				normal.add(x, 22 * Math.exp(-(x - 4.5) * (x - 4.5) / 5));
			}
			ajuste.addSeries(normal);
			XYPlot plot = carta.getXYPlot();
			// A renderer at index 1 is what PanelRenraLia takes as the sign of a histogram.
			plot.setDataset(1, ajuste);
			plot.setRenderer(1, new XYLineAndShapeRenderer(true, false));
			// FORWARD draws dataset 0 first, so the curve is painted over the bars.
			plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
			return carta;
		} else if (tipo.equals("masa")) {
			XYSeriesCollection datos = new XYSeriesCollection();
			XYSeries poisson = new XYSeries("Poisson (3)");
			// P(0) = e^-3 ≈ 0.0498. Each later term uses P(k+1) = P(k)·3/(k+1), giving P(1) ≈
			// 0.149 and P(2) ≈ 0.224.
			double p = Math.exp(-3);
			for (int k = 0; k <= 10; k++) {
				poisson.add(k, p);
				p = p * 3 / (k + 1);
			}
			datos.addSeries(poisson);
			FMasaProbabilidadRenderer renderer = new FMasaProbabilidadRenderer();
			renderer.setMargin(0.7);
			return cartaXY("Función de masa de probabilidad", "k", "P(X = k)", datos, renderer);
		} else if (tipo.equals("nomasa")) {
			XYSeriesCollection datos = new XYSeriesCollection();
			datos.addSeries(serie("Normal (0, 1)", -4, 4, 0.1, 3));
			return cartaXY("Función de distribución", "x", "F(x)", datos, new FNoMasaProbabilidadRenderer());
		} else if (tipo.equals("sectores")) {
			DefaultPieDataset datos = new DefaultPieDataset();
			datos.setValue("Norte", 35);
			datos.setValue("Sur", 25);
			datos.setValue("Este", 22);
			datos.setValue("Oeste", 18);
			// A pie chart has no axes, so PanelRenraLia leaves out the axis and line tabs for it.
			return ChartFactory.createPieChart("Casos por zona", datos, true, false, false);
		} else if (tipo.equals("piramide")) {
			return crearPiramide();
		}
		// Reached for any string not matched above, including a different letter case.
		throw new IllegalArgumentException("Tipo de carta desconocido: " + tipo);
	}

	/** Serie de la función elegida (0 y 1 rectas, 2 densidad normal, 3 distribución normal). */
	private static XYSeries serie(String nombre, double desde, double hasta, double paso, int funcion) {
		XYSeries serie = new XYSeries(nombre);
		// The 1e-9 slack keeps the last point. Adding 0.1 eighty times from -4 can land just above
		// 4, and without the slack that endpoint would be dropped.
		for (double x = desde; x <= hasta + 1e-9; x += paso) {
			double y;
			if (funcion == 0) {
				// The x % 3 term adds a sawtooth of 0, 1, 2 on integer x. For example, x=4 gives
				// 12+6+1=19.
				y = 12 + 1.5 * x + (x % 3);
			} else if (funcion == 1) {
				y = 11 + 1.4 * x;
			} else if (funcion == 2) {
				// Standard normal density, peaking at about 0.3989 when x=0.
				y = Math.exp(-x * x / 2) / Math.sqrt(2 * Math.PI);
			} else {
				// Logistic approximation of the standard normal distribution function. It gives
				// exactly 0.5 at x=0.
				y = 1 / (1 + Math.exp(-1.702 * x));
			}
			serie.add(x, y);
		}
		return serie;
	}

	private static JFreeChart cartaXY(String titulo, String ejeX, String ejeY, XYSeriesCollection datos, XYItemRenderer renderer) {
		// Both axes are plain NumberAxis instances, and the legend is always created.
		XYPlot plot = new XYPlot(datos, new NumberAxis(ejeX), new NumberAxis(ejeY), renderer);
		return new JFreeChart(titulo, JFreeChart.DEFAULT_TITLE_FONT, plot, true);
	}

	/**
	 * Pirámide de población: los grupos de edad en los ejes de dominio 0 y 1, los
	 * hombres con valores negativos y las mujeres con positivos.
	 */
	private static JFreeChart crearPiramide() {
		List<String> grupos = new ArrayList<String>();
		XYSeries hombres = new XYSeries("Hombres");
		XYSeries mujeres = new XYSeries("Mujeres");
		// 17 age groups: sixteen 5-year groups from 0 to 79, plus one open group.
		double[] centros = new double[17];
		for (int i = 0; i < centros.length; i++) {
			// i=3 gives "15-19", and i=16 gives "80+".
			grupos.add(i < 16 ? (5 * i) + "-" + (5 * i + 4) : "80+");
			centros[i] = i + 0.5;
			// Men are stored as negative values so their bars extend left of zero. For example,
			// i=1 gives -(3000-150+60) = -2910, while women at i=1 get 2900-130+50 = 2820.
			hombres.add(centros[i], -(3000 - 150 * i + (i % 3) * 60));
			mujeres.add(centros[i], 2900 - 130 * i + (i % 4) * 50);
		}
		XYSeriesCollection datos = new XYSeriesCollection();
		datos.addSeries(hombres);
		datos.addSeries(mujeres);
		// A fixed interval width of 1 makes the interval of centre i+0.5 run from i to i+1.
		datos.setIntervalWidth(1.0);
		String[] simbolos = grupos.toArray(new String[0]);
		// The second domain axis is built by the same helper with the same labels and centres, so
		// both sides match.
		PiramidesSymbolAxis edades = ejeEdades(simbolos, centros);
		NumberAxis poblacion = new NumberAxis("Población");
		// Las cantidades de hombres se muestran sin el signo menos
		DecimalFormat formato = new DecimalFormat("#,##0");
		// Dropping the negative prefix makes -2000 display as "2,000", like the women's side.
		formato.setNegativePrefix("");
		// The symmetric ±3500 range covers the largest count on either side, which is 3000.
		poblacion.setRange(-3500, 3500);
		poblacion.setTickUnit(new NumberTickUnit(1000, formato));
		XYPlot plot = new XYPlot(datos, edades, poblacion, new PiramidesPoblacionRenderer());
		// A horizontal orientation puts the age axis vertical and the population axis horizontal.
		plot.setOrientation(PlotOrientation.HORIZONTAL);
		plot.setDomainGridlinesVisible(false);
		// PanelRenraLia only shows the controls for a second horizontal axis when domain axis 1
		// exists.
		plot.setDomainAxis(1, ejeEdades(simbolos, centros));
		plot.setDomainAxisLocation(1, AxisLocation.TOP_OR_RIGHT);
		return new JFreeChart("Pirámide de población", JFreeChart.DEFAULT_TITLE_FONT, plot, true);
	}

	private static PiramidesSymbolAxis ejeEdades(String[] simbolos, double[] centros) {
		PiramidesSymbolAxis eje = new PiramidesSymbolAxis("Edad", simbolos, centros);
		// A range of 0 to 17 keeps every centre, from 0.5 to 16.5, inside the axis.
		eje.setRange(0, simbolos.length);
		// A 0.5 unit puts ticks on both integers and centres. PiramidesSymbolAxis labels only the
		// ticks that match a centre.
		eje.setTickUnit(new NumberTickUnit(0.5));
		eje.setTickMarksVisible(false);
		eje.setGridBandsVisible(false);
		return eje;
	}
}
