/*
 * Exercises the windows that PanelRenraLia buttons open: series colors, series labels, line
 * styles, fonts, axis scales and category names. Each test registers a handler with alAparecer,
 * then clicks the panel button on the event thread. The handler fills the sub-dialog's fields and
 * presses Aceptar or Cancelar, and the test then checks the chart and its legend items. Rejection
 * messages are caught through alAparecerMensaje into a list, so their order can be asserted.
 */
package renraLia.vistas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static renraLia.vistas.Ayudante.*;

import renraLia.util.PiramidesSymbolAxis;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Paint;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItem;
import org.jfree.chart.axis.LogarithmicAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.junit.After;
import org.junit.Test;

/** Los diálogos que abren los botones de PanelRenraLia. */
public class SubdialogosTest {

	@After
	public void cerrar() throws Exception {
		cerrarTodo();
	}

	/**
	 * Opens a dialog with one chart of the given kind and returns its only panel.
	 */
	private static PanelRenraLia abrirPanel(String tipo) throws Exception {
		return abrir(tipo).paneles.get(0);
	}

	/**
	 * Legend items are read from the first legend source, so index i follows series order.
	 */
	private static LegendItem leyenda(JFreeChart carta, int i) {
		return carta.getLegend().getSources()[0].getLegendItems().get(i);
	}

	@Test
	public void elColorDeUnaDeDosSeriesSeEligeEnSuBotonYCancelarNoCambiaNada() throws Exception {
		final PanelRenraLia p = abrirPanel("barras");
		final Paint antes1 = leyenda(p.getChart(), 1).getFillPaint();
		// Both handlers are registered before the click. The series dialog's first button opens
		// the color picker, which picks red, and only series 0 and its legend entry are expected
		// to change.
		alAparecer(DialogoColores.class, elegirColor(2, 0));
		alAparecer(DialogoColorSeries.class, d -> {
			((JButton) d.panelColores.getComponent(0)).doClick();
			d.botonAceptar.doClick();
		});
		enEdt(() -> p.botonColorSeries.doClick());
		assertEquals(Color.red, p.getChart().getCategoryPlot().getRenderer().getSeriesPaint(0));
		assertEquals(Color.red, leyenda(p.getChart(), 0).getFillPaint());
		assertEquals(antes1, leyenda(p.getChart(), 1).getFillPaint());

		// Cancelling the picker in the second round leaves series 0 red from the first round.
		alAparecer(DialogoColores.class, d -> d.botonCancelar.doClick());
		alAparecer(DialogoColorSeries.class, d -> {
			((JButton) d.panelColores.getComponent(0)).doClick();
			d.botonAceptar.doClick();
		});
		enEdt(() -> p.botonColorSeries.doClick());
		assertEquals(Color.red, p.getChart().getCategoryPlot().getRenderer().getSeriesPaint(0));
	}

	@Test
	public void conUnaSolaSerieElSelectorSeAbreDirectamenteYLaLeyendaLoSigue() throws Exception {
		// No DialogoColorSeries handler is set here, because with one series the picker is
		// expected to open straight from the button. The legend's line paint follows the new
		// color.
		final PanelRenraLia p = abrirPanel("curva");
		alAparecer(DialogoColores.class, elegirColor(2, 0));
		enEdt(() -> p.botonColorSeries.doClick());
		assertEquals(Color.red, p.getChart().getXYPlot().getRenderer().getSeriesPaint(0));
		assertEquals(Color.red, leyenda(p.getChart(), 0).getLinePaint());
	}

	@Test
	public void lasEtiquetasDeLasSeriesCambianLaLeyenda() throws Exception {
		final PanelRenraLia p = abrirPanel("barras");
		// Component 1 is the second series' field. "  Sanos " is expected trimmed to "Sanos",
		// while the first label stays "Casos".
		alAparecer(DialogoEtiquetas.class, d -> {
			((JTextField) d.panelEtiquetas.getComponent(1)).setText("  Sanos ");
			d.botonAceptar.doClick();
		});
		enEdt(() -> p.botonEtiquetasSeries.doClick());
		assertEquals("Casos", leyenda(p.getChart(), 0).getLabel());
		assertEquals("Sanos", leyenda(p.getChart(), 1).getLabel());
	}

	@Test
	public void losEstilosCambianLineaYFormaDeLaSerieYDeSuLeyenda() throws Exception {
		final PanelRenraLia p = abrirPanel("lineas");
		// Line index 2 gives series 0 a stroke of width 3, and shape index 0 hides its shapes.
		// Series 1 keeps its stroke of width 1.
		alAparecer(DialogoEstilos.class, d -> {
			PanelEstilos estilos = (PanelEstilos) d.panelEstilos.getComponent(0);
			estilos.getFormatoLineas().setSelectedIndex(2);
			estilos.getFormatoFormas().setSelectedIndex(0);
			d.botonAceptar.doClick();
		});
		enEdt(() -> p.botonEstilosSeries.doClick());
		LineAndShapeRenderer renderer = (LineAndShapeRenderer) p.getChart().getCategoryPlot().getRenderer();
		assertEquals(new BasicStroke(3.0f), renderer.getSeriesStroke(0));
		assertFalse(renderer.getSeriesShapesVisible(0));
		assertEquals(new BasicStroke(3.0f), leyenda(p.getChart(), 0).getLineStroke());
		assertEquals(new BasicStroke(1.0f), renderer.getSeriesStroke(1));
	}

	@Test
	public void enLasCurvasElEstiloSoloCambiaLaLinea() throws Exception {
		final PanelRenraLia p = abrirPanel("curva");
		// Element 6 of the shared line model is itself the stroke expected on the curve and on its
		// legend line.
		final Object linea = PanelEstilos.getModeloComboLineasModificado().getElementAt(6);
		alAparecer(DialogoEstilosLineas.class, d -> {
			((PanelEstilosLineas) d.panelEstilos.getComponent(0)).getFormatoLineas().setSelectedItem(linea);
			d.botonAceptar.doClick();
		});
		enEdt(() -> p.botonEstilosSeries.doClick());
		assertEquals(linea, p.getChart().getXYPlot().getRenderer().getSeriesStroke(0));
		assertEquals(linea, leyenda(p.getChart(), 0).getLineStroke());
	}

	@Test
	public void lasFuentesSeAplicanATituloEjesYValores() throws Exception {
		final PanelRenraLia p = abrirPanel("barras");
		// The first size spinner drives the title (30) and the second drives the axis labels (16).
		// Range tick labels are expected at 14 even though no other spinner is touched.
		alAparecer(DialogoFuentes.class, d -> {
			List<JSpinner> tamanos = buscar(d, JSpinner.class, null);
			tamanos.get(0).setValue(30);
			tamanos.get(1).setValue(16);
			d.botonAceptar.doClick();
		});
		enEdt(() -> p.botonFuentes.doClick());
		assertEquals(30, p.getChart().getTitle().getFont().getSize());
		assertEquals(16, p.getChart().getCategoryPlot().getDomainAxis().getLabelFont().getSize());
		assertEquals(14, p.getChart().getCategoryPlot().getRangeAxis().getTickLabelFont().getSize());
	}

	@Test
	public void lasEscalasLinealYLogaritmica() throws Exception {
		final PanelRenraLia p = abrirPanel("xy");
		final XYPlot plot = p.getChart().getXYPlot();
		// Minimum 5, maximum 50 and a step given as a Long of 10 become the range axis bounds and
		// tick unit.
		alAparecer(DialogoEscala.class, d -> {
			d.jFTFMinimo.setValue(5.0);
			d.jFTFMaximo.setValue(50.0);
			d.jFTFPaso.setValue(Long.valueOf(10));
			d.botonAceptar.doClick();
		});
		enEdt(() -> p.botonEscalaV.doClick());
		assertEquals(5, plot.getRangeAxis().getLowerBound(), 1e-9);
		assertEquals(50, plot.getRangeAxis().getUpperBound(), 1e-9);
		assertEquals(10, ((NumberAxis) plot.getRangeAxis()).getTickUnit().getSize(), 1e-9);
		alAparecer(DialogoEscala.class, d -> {
			// The first checkbox switches the domain axis to a LogarithmicAxis that uses the S
			// fields, and the axis label "Año" must survive the replacement.
			buscar(d, JCheckBox.class, null).get(0).setSelected(true);
			d.jFTFMinimoS.setValue(1.0);
			d.jFTFMaximoS.setValue(100.0);
			d.botonAceptar.doClick();
		});
		enEdt(() -> p.botonEscalaH.doClick());
		assertTrue(plot.getDomainAxis() instanceof LogarithmicAxis);
		assertEquals("Año", plot.getDomainAxis().getLabel());
		assertEquals(100, plot.getDomainAxis().getUpperBound(), 1e-9);
	}

	@Test
	public void laEscalaRechazaValoresImposiblesYSigueAbierta() throws Exception {
		final PanelRenraLia p = abrirPanel("barras");
		final List<Object> mensajes = new ArrayList<Object>();
		// Each triple is minimum, maximum and step, expected to be rejected with messages 3, 4 and
		// 5 in that order. A logarithmic minimum of 0 is expected to give message 1. A message
		// handler is registered before every press of Aceptar. The dialog must still be showing at
		// the end, and Cancelar leaves the range axis linear.
		final double[][] casos = {{40, 30, 5}, {0, 30, 40}, {0, 30, 0}};
		alAparecer(DialogoEscala.class, d -> {
			for (double[] caso : casos) {
				d.jFTFMinimo.setValue(caso[0]);
				d.jFTFMaximo.setValue(caso[1]);
				d.jFTFPaso.setValue(caso[2]);
				alAparecerMensaje(mensajes);
				d.botonAceptar.doClick();
			}
			buscar(d, JCheckBox.class, null).get(0).setSelected(true);
			d.jFTFMinimoS.setValue(0.0);
			alAparecerMensaje(mensajes);
			d.botonAceptar.doClick();
			mensajes.add(d.isShowing());
			d.botonCancelar.doClick();
		});
		enEdt(() -> p.botonEscalaV.doClick());
		assertEquals(Arrays.asList(texto("DialogoEscala.mensaje3") + ".", texto("DialogoEscala.mensaje4") + ".",
				texto("DialogoEscala.mensaje5") + ".", texto("DialogoEscala.mensaje1") + ".", true), mensajes);
		assertFalse(p.getChart().getCategoryPlot().getRangeAxis() instanceof LogarithmicAxis);
	}

	@Test(timeout = 20000)
	public void laEscalaConMilesSeMuestraSinSeparadorYSeAcepta() throws Exception {
		// The pyramid's minimum is expected to read "-3500" with no grouping separator. Losing
		// focus commits each field, and 4000 becomes the new upper bound.
		final PanelRenraLia p = abrirPanel("piramide");
		final List<Object> textos = new ArrayList<Object>();
		alAparecer(DialogoEscala.class, d -> {
			textos.add(d.jFTFMinimo.getText());
			perderFoco(d.jFTFMinimo);
			d.jFTFMaximo.setValue(Long.valueOf(4000));
			perderFoco(d.jFTFMaximo);
			d.botonAceptar.doClick();
		});
		enEdt(() -> p.botonEscalaV.doClick());
		assertEquals(Arrays.asList("-3500"), textos);
		assertEquals(-3500, p.getChart().getXYPlot().getRangeAxis().getLowerBound(), 1e-9);
		assertEquals(4000, p.getChart().getXYPlot().getRangeAxis().getUpperBound(), 1e-9);
	}

	@Test(timeout = 20000)
	public void unCampoDeLaEscalaConLetrasQuedaACeroYAceptarLoRechaza() throws Exception {
		// When the text "abc" loses focus, the field's value is expected to be 0.0, and Aceptar
		// then shows message 4.
		final PanelRenraLia p = abrirPanel("barras");
		final List<Object> mensajes = new ArrayList<Object>();
		alAparecer(DialogoEscala.class, d -> {
			d.jFTFMaximo.setText("abc");
			perderFoco(d.jFTFMaximo);
			mensajes.add(d.jFTFMaximo.getValue());
			alAparecerMensaje(mensajes);
			d.botonAceptar.doClick();
			d.botonCancelar.doClick();
		});
		enEdt(() -> p.botonEscalaV.doClick());
		assertEquals(Arrays.asList(0.0, texto("DialogoEscala.mensaje4") + "."), mensajes);
	}

	@Test
	public void lasCategoriasSeRenombran() throws Exception {
		final PanelRenraLia p = abrirPanel("barras");
		// For category charts, botonEscalaH opens the category dialog. Renaming field 0 changes
		// column key 0 to "Enero" and leaves "Feb" as it was.
		alAparecer(DialogoCategorias.class, d -> {
			((JTextField) d.panelCategorias.getComponent(0)).setText("Enero");
			d.botonAceptar.doClick();
		});
		enEdt(() -> p.botonEscalaH.doClick());
		assertEquals("Enero", p.getChart().getCategoryPlot().getDataset().getColumnKey(0));
		assertEquals("Feb", p.getChart().getCategoryPlot().getDataset().getColumnKey(1));
	}

	@Test
	public void enLaPiramideSeRenombraUnGrupoYSeEtiquetaUnoDeCadaDos() throws Exception {
		// The pyramid's category dialog is expected to hold 9 components. The field at component 1
		// is fully selected and retyped as "10+", and the change is expected only in symbol 2 of
		// domain axis 0, while axis 1 keeps "10-14". After jSpinnerCadaXEtiqs1 is set to 2, the
		// value 3.5 on axis 0 and 1.5 on axis 1 print empty.
		final PanelRenraLia p = abrirPanel("piramide");
		final List<Integer> campos = new ArrayList<Integer>();
		alAparecer(DialogoCategorias.class, d -> {
			campos.add(d.panelCategorias.getComponentCount());
			JTextField campo = (JTextField) d.panelCategorias.getComponent(1);
			campo.selectAll();
			teclear(campo, "10+");
			d.botonAceptar.doClick();
		});
		enEdt(() -> {
			p.jSpinnerCadaXEtiqs1.setValue(2);
			p.botonEscalaH.doClick();
		});
		assertEquals(Arrays.asList(9), campos);
		PiramidesSymbolAxis eje0 = (PiramidesSymbolAxis) p.getChart().getXYPlot().getDomainAxis(0);
		PiramidesSymbolAxis eje1 = (PiramidesSymbolAxis) p.getChart().getXYPlot().getDomainAxis(1);
		assertEquals("10+", eje0.getSymbols()[2]);
		assertEquals("10+", eje0.valueToString(2.5));
		assertEquals("", eje0.valueToString(3.5));
		assertEquals("10-14", eje1.valueToString(2.5));
		assertEquals("", eje1.valueToString(1.5));
	}
}
