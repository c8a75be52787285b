/*
 * Drives DialogoRenraLia end to end through the Swing controls on each PanelRenraLia tab. The
 * static helpers of Ayudante build sample charts, open the dialog, run actions on the event thread
 * and answer the windows that open. Each test changes controls inside enEdt, then reads the
 * resulting JFreeChart, tab titles or returned images outside it. Handlers for sub-dialogs and
 * file choosers are registered with alAparecer before the click that opens them, so they are
 * already waiting when the window shows.
 */
package renraLia.vistas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static renraLia.vistas.Ayudante.*;

import renraLia.util.EpidatCategoryLineAnnotation;
import renraLia.util.HLineAnnotation;
import renraLia.util.VLineAnnotation;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.NumberFormat;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JSpinner;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.RectangleEdge;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Los trabajos del editor a través de los controles de PanelRenraLia. */
public class DialogoRenraLiaTest {

	/**
	 * JUnit creates a fresh folder before each test and deletes it afterwards; only the save test
	 * writes into it.
	 */
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	/**
	 * Runs after every test, failed ones included, through the shared cerrarTodo helper.
	 */
	@After
	public void cerrar() throws Exception {
		cerrarTodo();
	}

	/**
	 * Panels are taken by position from the dialog's paneles list; the tests use index i for the
	 * panel on tab i.
	 */
	private static PanelRenraLia panel(DialogoRenraLia d, int i) {
		return d.paneles.get(i);
	}

	/**
	 * The timeout fails the test after 20 seconds instead of letting it hang. A blank title " "
	 * and a null title both fall back to the bundle text EtiquetaComun.mensaje1 followed by the
	 * one-based tab number, here 2 and 3.
	 */
	@Test(timeout = 20000)
	public void abreUnaPestanaPorCartaConSuTituloOElDelBundleNumerado() throws Exception {
		JFreeChart[] cartas = cartas("barras", "lineas", "sectores");
		cartas[1].setTitle(" ");
		cartas[2].setTitle((TextTitle) null);
		final DialogoRenraLia d = abrir(cartas);
		assertEquals(3, d.jTabbedGraficos.getTabCount());
		assertEquals("Casos por mes", d.jTabbedGraficos.getTitleAt(0));
		assertEquals(texto("EtiquetaComun.mensaje1") + " 2", d.jTabbedGraficos.getTitleAt(1));
		assertEquals(texto("EtiquetaComun.mensaje1") + " 3", d.jTabbedGraficos.getTitleAt(2));
		// Una carta sin título también recibe las fuentes y se restaura
		enEdt(() -> d.jTabbedGraficos.setSelectedIndex(2));
		// Setting the second size spinner to 20 is expected to reach the pie plot's label font, so
		// a chart with no title still takes the font settings.
		alAparecer(DialogoFuentes.class, f -> {
			buscar(f, JSpinner.class, null).get(1).setValue(20);
			f.botonAceptar.doClick();
		});
		enEdt(() -> panel(d, 2).botonFuentes.doClick());
		assertEquals(20, ((PiePlot) panel(d, 2).getChart().getPlot()).getLabelFont().getSize());
		// Restoring must bring back the numbered fallback tab title, not an empty or missing one.
		enEdt(() -> boton(d.getContentPane(), texto("LabelBotonRestaurar.Text")).doClick());
		assertEquals(texto("EtiquetaComun.mensaje1") + " 3", d.jTabbedGraficos.getTitleAt(2));
	}

	@Test
	public void elTituloYLosEjesSeEscribenEnLaCartaYEnLaPestana() throws Exception {
		final DialogoRenraLia d = abrir("barras");
		final PanelRenraLia p = panel(d, 0);
		// The caret is moved to the end first, so teclear appends " 2026" to the existing "Casos
		// por mes". The axis fields are emptied before typing, so they hold only the new words.
		enEdt(() -> {
			p.jTFTituloGrafico.setCaretPosition(p.jTFTituloGrafico.getText().length());
			teclear(p.jTFTituloGrafico, " 2026");
			p.jTFTituloEjeH.setText("");
			teclear(p.jTFTituloEjeH, "Meses");
			p.jTFTituloEjeV.setText("");
			teclear(p.jTFTituloEjeV, "Casos");
		});
		// The typed title is expected both in the chart and in the tab header.
		assertEquals("Casos por mes 2026", p.getChart().getTitle().getText());
		assertEquals("Casos por mes 2026", d.jTabbedGraficos.getTitleAt(0));
		assertEquals("Meses", p.getChart().getCategoryPlot().getDomainAxis().getLabel());
		assertEquals("Casos", p.getChart().getCategoryPlot().getRangeAxis().getLabel());
	}

	@Test
	public void elBordeSeMuestraConLaLineaElegidaYSeOculta() throws Exception {
		final PanelRenraLia p = panel(abrir("barras"), 0);
		// Line style index 2 is expected to give a BasicStroke of width 3 on the border; the
		// checkbox alone turns the border on and off.
		enEdt(() -> {
			p.CheckBordeGrafico.setSelected(true);
			p.ComboLineas.setSelectedIndex(2);
		});
		assertTrue(p.getChart().isBorderVisible());
		assertEquals(new BasicStroke(3.0f), p.getChart().getBorderStroke());
		enEdt(() -> p.CheckBordeGrafico.setSelected(false));
		assertFalse(p.getChart().isBorderVisible());
	}

	@Test
	public void elColorGeneralSeEligeEnElSelector() throws Exception {
		final PanelRenraLia p = panel(abrir("xy"), 0);
		// The choice elegirColor(2, 0) is expected to come back as red and reach the button
		// background, the title and the axis label paint together.
		alAparecer(DialogoColores.class, elegirColor(2, 0));
		enEdt(() -> p.botonColor.doClick());
		assertEquals(Color.red, p.botonColor.getBackground());
		assertEquals(Color.red, p.getChart().getTitle().getPaint());
		assertEquals(Color.red, p.getChart().getXYPlot().getDomainAxis().getLabelPaint());
	}

	@Test
	public void laLeyendaCambiaDePosicion() throws Exception {
		final PanelRenraLia p = panel(abrir("sectores"), 0);
		// Legend combo index 3 maps to RectangleEdge.RIGHT.
		enEdt(() -> p.comboPosicionLeyenda.setSelectedIndex(3));
		assertEquals(RectangleEdge.RIGHT, p.getChart().getLegend().getPosition());
	}

	@Test
	public void losValoresSeMuestranConLosDecimalesElegidosYSeOcultan() throws Exception {
		// The first cell is set to 10.567 so that rounding shows. With the default decimals the
		// label must match a format with at most two fraction digits; with 0 decimals it becomes
		// "11".
		JFreeChart carta = cartas("barras")[0];
		final DefaultCategoryDataset datos = (DefaultCategoryDataset) carta.getCategoryPlot().getDataset();
		datos.setValue(10.567, "Casos", "Ene");
		final PanelRenraLia p = panel(abrir(carta), 0);
		final CategoryPlot plot = p.getChart().getCategoryPlot();
		// The expected text uses the default locale's number format because the decimal separator
		// depends on it.
		NumberFormat dos = NumberFormat.getNumberInstance();
		dos.setMaximumFractionDigits(2);
		enEdt(() -> p.checkMostrarValores.setSelected(true));
		// Visibility is checked on series 1 while the label generator is read from series 0, so
		// the checkbox must cover more than the first series.
		assertTrue(plot.getRenderer().isSeriesItemLabelsVisible(1));
		assertEquals(dos.format(10.567), plot.getRenderer().getSeriesItemLabelGenerator(0).generateLabel(datos, 0, 0));
		enEdt(() -> p.jSpinnerNumDecimales.setValue(0));
		assertEquals("11", plot.getRenderer().getSeriesItemLabelGenerator(0).generateLabel(datos, 0, 0));
		enEdt(() -> p.checkMostrarValores.setSelected(false));
		assertFalse(plot.getRenderer().isSeriesItemLabelsVisible(0));
	}

	@Test
	public void soloSeEtiquetaUnaDeCadaNCategorias() throws Exception {
		final PanelRenraLia p = panel(abrir("barras"), 0);
		// With one label every 2 categories, Ene keeps its tick label, Feb gets a font of size 0
		// so it is not drawn, and Mar is shown again.
		enEdt(() -> p.jSpinnerCadaXEtiqs.setValue(2));
		CategoryPlot plot = p.getChart().getCategoryPlot();
		assertEquals(0, plot.getDomainAxis().getTickLabelFont("Feb").getSize());
		assertNotEquals(0, plot.getDomainAxis().getTickLabelFont("Mar").getSize());
	}

	@Test
	public void lasLineasDeReferenciaSeAnadenMuevenColoreanYQuitan() throws Exception {
		final PanelRenraLia p = panel(abrir("xy"), 0);
		final XYPlot plot = p.getChart().getXYPlot();
		// The horizontal line takes its position from text set before its box is checked. The
		// vertical line is already shown when its position is typed, so the typed value must move
		// it.
		enEdt(() -> {
			p.jFTFPosicionLineaH.setText("20");
			p.checkLineasH.setSelected(true);
			p.checkLineasV.setSelected(true);
			p.formatoLineaV.setSelectedIndex(1);
			p.jFTFPosicionLineaV.setText("");
			teclear(p.jFTFPosicionLineaV, "4");
		});
		// Line format 1 is expected to give a black vertical line of width 2 at x = 4, running
		// from the range axis lower bound to its upper bound.
		assertEquals(2, plot.getAnnotations().size());
		HLineAnnotation h = (HLineAnnotation) plot.getAnnotations().get(0);
		assertEquals(20, h.getY1(), 1e-9);
		VLineAnnotation v = (VLineAnnotation) plot.getAnnotations().get(1);
		assertEquals(new VLineAnnotation(4, plot.getRangeAxis().getLowerBound(), 4, plot.getRangeAxis().getUpperBound(),
				new BasicStroke(2.0f), Color.black), v);
		// Recoloring replaces the horizontal annotation. The red copy is then found at index 1,
		// after the vertical line, with the same ends and stroke.
		alAparecer(DialogoColores.class, elegirColor(2, 0));
		enEdt(() -> p.botonColorLineasH.doClick());
		assertEquals(new HLineAnnotation(h.getX1(), 20, h.getX2(), 20, h.getStroke(), Color.red), plot.getAnnotations().get(1));
		// Unchecking removes the horizontal line alone and leaves the vertical one.
		enEdt(() -> p.checkLineasH.setSelected(false));
		assertEquals(1, plot.getAnnotations().size());
		assertTrue(plot.getAnnotations().get(0) instanceof VLineAnnotation);
	}

	@Test
	public void enLasCartasDeCategoriasLaLineaHorizontalVaEnElEjeDeValores() throws Exception {
		// Category charts hide the vertical-line checkbox. Their single horizontal line becomes an
		// EpidatCategoryLineAnnotation that holds the typed value 12.5.
		final PanelRenraLia p = panel(abrir("barras"), 0);
		assertFalse(p.checkLineasV.isVisible());
		enEdt(() -> {
			p.jFTFPosicionLineaH.setText("");
			teclear(p.jFTFPosicionLineaH, "12.5");
			p.checkLineasH.setSelected(true);
		});
		List<?> anotaciones = p.getChart().getCategoryPlot().getAnnotations();
		assertEquals(1, anotaciones.size());
		assertEquals(12.5, ((EpidatCategoryLineAnnotation) anotaciones.get(0)).getValue(), 1e-9);
	}

	@Test
	public void losColoresDeBarrasPuntosCurvasYLaCurvaDelHistograma() throws Exception {
		// Four charts of different kinds share one dialog, and each tab is selected before its
		// controls are used. Setting a color button's background, without clicking it, is expected
		// to recolor the series.
		final DialogoRenraLia d = abrir("masa", "puntos", "curva", "histograma");
		final Color azul = new Color(0x0000FF);
		enEdt(() -> {
			panel(d, 0).definirColorBarras.setBackground(azul);
			d.jTabbedGraficos.setSelectedIndex(1);
			panel(d, 1).definirColorPuntos.setBackground(azul);
			panel(d, 1).jComboFormasPuntos.setSelectedIndex(3);
			d.jTabbedGraficos.setSelectedIndex(2);
			panel(d, 2).botonColorCurva.setBackground(azul);
			d.jTabbedGraficos.setSelectedIndex(3);
			panel(d, 3).botonColorCurvaHistograma.setBackground(azul);
			panel(d, 3).jComboLineasCurva.setSelectedIndex(2);
		});
		assertEquals(azul, panel(d, 0).getChart().getXYPlot().getRenderer().getSeriesPaint(0));
		assertEquals(azul, panel(d, 1).getChart().getXYPlot().getRenderer().getSeriesPaint(0));
		// The applied point shape is expected to be the combo item at index 3 itself.
		assertEquals(panel(d, 1).jComboFormasPuntos.getItemAt(3), panel(d, 1).getChart().getXYPlot().getRenderer().getSeriesShape(0));
		assertEquals(azul, panel(d, 2).getChart().getXYPlot().getRenderer().getSeriesPaint(0));
		// In the histogram, renderer 1 draws the curve and takes the blue color and the width-3
		// stroke of line index 2. Renderer 0, the bars, keeps its own paint.
		XYPlot histograma = panel(d, 3).getChart().getXYPlot();
		assertEquals(azul, histograma.getRenderer(1).getSeriesPaint(0));
		assertEquals(new BasicStroke(3.0f), histograma.getRenderer(1).getSeriesStroke(0));
		assertNotEquals(azul, histograma.getRenderer(0).getSeriesPaint(0));
		// Solo se muestran los controles que se aplican a cada carta
		assertTrue(panel(d, 0).definirColorBarras.isVisible());
		assertFalse(panel(d, 0).definirColorPuntos.isVisible());
		assertFalse(panel(d, 1).definirColorBarras.isVisible());
		assertFalse(panel(d, 2).definirColorPuntos.isVisible());
		assertTrue(panel(d, 3).definirColorBarras.isVisible());
	}

	@Test
	public void elTamanoYLaEscalaDeLaImagenMantienenLaProporcionYAceptarLaDevuelve() throws Exception {
		// While checkProporcion is selected, height follows width at a ratio of 0.6, so width 250
		// gives height 150. A scale of 200 then gives width 1000, twice the 500 the untouched
		// second chart returns. With the ratio unchecked, height 420 leaves width 1000, and
		// Aceptar returns images of exactly the spinner sizes.
		final DialogoRenraLia d = abrir("barras", "sectores");
		final PanelRenraLia p = panel(d, 0);
		enEdt(() -> p.jSpinnerAnchoTamano.setValue(250.0));
		assertEquals(150.0, (Double) p.jSpinnerAltoTamano.getValue(), 1e-9);
		enEdt(() -> p.jSpinnerEscala.setValue(200));
		assertEquals(1000.0, (Double) p.jSpinnerAnchoTamano.getValue(), 1e-9);
		enEdt(() -> {
			p.checkProporcion.setSelected(false);
			p.jSpinnerAltoTamano.setValue(420.0);
		});
		assertEquals(1000.0, (Double) p.jSpinnerAnchoTamano.getValue(), 1e-9);
		enEdt(() -> d.botonAceptar.doClick());
		assertEquals(1000, d.getImagenes().get(0).getIconWidth());
		assertEquals(420, d.getImagenes().get(0).getIconHeight());
		assertEquals(500, d.getImagenes().get(1).getIconWidth());
		// Accepting also returns the edited charts through getCartas, with their titles kept.
		assertEquals("Casos por mes", d.getCartas().get(0).getTitle().getText());
	}

	@Test
	public void guardarEscribeCadaCartaComoPngOJpeg() throws Exception {
		// Saving opens one file chooser per chart, and guardarComo answers them in order. The
		// first chart keeps its 500 width. The second, set to width 400, is saved 240 high by the
		// 0.6 ratio. The name "curva", given without an extension, is expected on disk as
		// curva.jpg, and the first chosen path is recorded.
		final DialogoRenraLia d = abrir("barras", "curva");
		enEdt(() -> panel(d, 1).jSpinnerAnchoTamano.setValue(400.0));
		final File png = new File(carpeta.getRoot(), "barras.png");
		final File jpg = new File(carpeta.getRoot(), "curva");
		alAparecer(JFileChooser.class, guardarComo(png, jpg));
		enEdt(() -> boton(d.getContentPane(), texto("LabelBotonGuardar.Text")).doClick());
		assertEquals(500, ImageIO.read(png).getWidth());
		assertEquals(240, ImageIO.read(new File(carpeta.getRoot(), "curva.jpg")).getHeight());
		assertEquals(png.getPath(), d.getRutasAlmacenamiento().get(0));
	}

	/** Contesta a los selectores de archivo sucesivos con los archivos dados. */
	private static Consumer<JFileChooser> guardarComo(final File... archivos) {
		// The counter i persists between calls because this same instance is registered again for
		// the next chooser.
		return new Consumer<JFileChooser>() {
			int i = 0;
			public void accept(JFileChooser selector) {
				selector.setSelectedFile(archivos[i++]);
				// Registering again before approveSelection means the handler is already waiting
				// if approving opens the next chooser. The last file is answered without
				// registering again.
				if (i < archivos.length) alAparecer(JFileChooser.class, this);
				selector.approveSelection();
			}
		};
	}

	/**
	 * Apply-to-all is pressed on tab 0, and every change then made on tab 1 is expected on both
	 * tabs. Legend index 2 gives LEFT, width 600 gives height 360 by the 0.6 ratio, and "!" typed
	 * at caret 0 prefixes the title in both chart and tab header.
	 */
	@Test
	public void aplicarATodosLlevaCadaCambioATodasLasPestanas() throws Exception {
		final DialogoRenraLia d = abrir("barras", "barras");
		enEdt(() -> {
			boton(d.getContentPane(), texto("LabelAplicarTodosGraficos.Text")).doClick();
			d.jTabbedGraficos.setSelectedIndex(1);
			panel(d, 1).comboPosicionLeyenda.setSelectedIndex(2);
			panel(d, 1).CheckBordeGrafico.setSelected(true);
			panel(d, 1).jSpinnerCadaXEtiqs.setValue(3);
			panel(d, 1).jSpinnerAnchoTamano.setValue(600.0);
			panel(d, 1).jTFTituloGrafico.setCaretPosition(0);
			teclear(panel(d, 1).jTFTituloGrafico, "!");
		});
		for (int i = 0; i < 2; i++) {
			JFreeChart carta = panel(d, i).getChart();
			assertEquals(RectangleEdge.LEFT, carta.getLegend().getPosition());
			assertTrue(carta.isBorderVisible());
			assertEquals(0, carta.getCategoryPlot().getDomainAxis().getTickLabelFont("Feb").getSize());
			assertEquals(360.0, (Double) panel(d, i).jSpinnerAltoTamano.getValue(), 1e-9);
			assertEquals("!Casos por mes", carta.getTitle().getText());
			assertEquals("!Casos por mes", d.jTabbedGraficos.getTitleAt(i));
		}
	}

	/**
	 * For pyramids, the apply-to-all copy of jTFTituloEjeH1 must reach the same field and domain
	 * axis 1 of the other panel, while jTFTituloEjeH stays "Edad".
	 */
	@Test
	public void aplicarATodosLlevaElTituloDelSegundoEjeAlSegundoCampo() throws Exception {
		final DialogoRenraLia d = abrir("piramide", "piramide");
		enEdt(() -> {
			boton(d.getContentPane(), texto("LabelAplicarTodosGraficos.Text")).doClick();
			panel(d, 0).jTFTituloEjeH1.setText("");
			teclear(panel(d, 0).jTFTituloEjeH1, "Sexo");
		});
		for (int i = 0; i < 2; i++) {
			assertEquals("Sexo", panel(d, i).jTFTituloEjeH1.getText());
			assertEquals("Edad", panel(d, i).jTFTituloEjeH.getText());
			assertEquals("Sexo", panel(d, i).getChart().getXYPlot().getDomainAxis(1).getLabel());
		}
	}

	@Test
	public void arrastrarSobreLosPanelesMueveElDialogo() throws Exception {
		final DialogoRenraLia d = abrir("barras");
		final Point antes = d.getLocation();
		// Two drag events at (10, 5) and (30, 15) are expected to move the dialog by their
		// difference, 20 right and 10 down. The first drag therefore only sets the starting point.
		enEdt(() -> {
			for (int x : new int[] {10, 30}) {
				panel(d, 0).dispatchEvent(new MouseEvent(panel(d, 0), MouseEvent.MOUSE_DRAGGED, 0,
						InputEvent.BUTTON1_DOWN_MASK, x, x / 2, 1, false));
			}
		});
		assertEquals(new Point(antes.x + 20, antes.y + 10), d.getLocation());
	}

	@Test
	public void restaurarYCancelarDevuelvenLasCartasComoVinieron() throws Exception {
		JFreeChart[] originales = cartas("lineas", "puntos");
		final DialogoRenraLia d = abrir(originales);
		enEdt(() -> {
			panel(d, 0).CheckBordeGrafico.setSelected(true);
			panel(d, 0).jSpinnerCadaXEtiqs.setValue(2);
			panel(d, 0).checkMostrarValores.setSelected(true);
			boton(d.getContentPane(), texto("LabelBotonRestaurar.Text")).doClick();
		});
		assertFalse(panel(d, 0).getChart().isBorderVisible());
		assertFalse(panel(d, 0).checkMostrarValores.isSelected());
		assertFalse(originales[0].isBorderVisible());
		enEdt(() -> {
			d.jTabbedGraficos.setSelectedIndex(1);
			panel(d, 1).definirColorPuntos.setBackground(Color.green);
		});
		// The new color shows on the panel's chart but not on the original renderer, so the panels
		// work on their own charts.
		assertEquals(Color.green, panel(d, 1).getChart().getXYPlot().getRenderer().getSeriesPaint(0));
		assertNotEquals(Color.green, ((XYLineAndShapeRenderer) originales[1].getXYPlot().getRenderer()).lookupSeriesPaint(0));
		// Cancelar leaves getImagenes null and disposes the dialog.
		enEdt(() -> d.botonCancelar.doClick());
		assertNull(d.getImagenes());
		assertFalse(d.isDisplayable());
	}
}
