/*
 * Builds the editor tab for one chart: a scrollable preview of a private copy of the chart, and
 * below it up to five tabs of controls. initComponents looks at the plot and renderer kinds and
 * hides any row or tab that does not apply. initValores loads the copy's current state into the
 * controls, and only after that does initListeners attach handlers. Each handler first applies its
 * change through the dialog's shared CartasHandler, but only when this tab is selected. It then
 * forwards the event to DialogoRenraLia. Image width, height and scale are kept here in
 * anchoActual and altoActual, which getImage reads when the dialog asks for the picture.
 */
package renraLia.vistas;

import renraLia.util.CartasHandler;
import renraLia.util.ComboFormasRenderer;
import renraLia.util.ComboLineasRenderer;
import renraLia.util.EpidatCategoryLineAnnotation;
import renraLia.util.FNoMasaProbabilidadRenderer;
import renraLia.util.HLineAnnotation;
import renraLia.util.PiramidesPoblacionRenderer;
import renraLia.util.VLineAnnotation;
import renraLia.util.XYCurveRenderer;
import renraLia.util.XYLineRenderer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItemSource;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.AbstractRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.title.LegendTitle;
import org.jfree.ui.RectangleEdge;

/**
 * Pestaña de DialogoRenraLia para una carta: la vista previa arriba y, debajo,
 * los controles que se aplican a ese tipo de carta agrupados en pestañas.
 * Cada control aplica su cambio a través del manejador del diálogo y después
 * avisa al diálogo, que lo repite en las demás pestañas si se aplica a todos
 * los gráficos.
 */
public class PanelRenraLia extends JPanel {

	/** Formato de los campos numéricos: como mucho 4 decimales, sin separador de miles. */
	static NumberFormat formatoDecimales04 = NumberFormat.getNumberInstance();
	static {
		// Grouping is off, so "1234.5" parses as one number. One minimum integer digit makes 0.5
		// show as "0.5", and values keep at most four decimals.
		formatoDecimales04.setGroupingUsed(false);
		formatoDecimales04.setMaximumFractionDigits(4);
		formatoDecimales04.setMinimumFractionDigits(0);
		formatoDecimales04.setMinimumIntegerDigits(1);
		formatoDecimales04.setMaximumIntegerDigits(12);
	}

	public static ResourceBundle bundle = ResourceBundle.getBundle("renraLia/internacionalizacion/Bundle");

	/**
	 * Supplies the shared handler, the chart tab pane that aplica compares against, and the
	 * callbacks each control forwards to.
	 */
	private DialogoRenraLia dialogo;
	/** Copia de la carta recibida; es la que se edita. */
	private JFreeChart chart;
	/**
	 * Its preferred size follows anchoActual and altoActual through redimensionarGrafico.
	 */
	private ChartPanel chartPanel;
	/**
	 * A GridBagLayout with a single child keeps the preview centred when it is smaller than the
	 * scroll viewport.
	 */
	private JPanel panelGrafico;
	/** Tamaño inicial de la imagen, base del porcentaje de escala. */
	private int ancho, alto;
	/**
	 * The current image size. It is changed only by the size and scale spinners, and read by
	 * getImage and redimensionarGrafico.
	 */
	private double anchoActual, altoActual;
	/**
	 * Set while one size spinner is changed by code. This stops the other spinner from re-applying
	 * the ratio and keeps the echo from reaching the dialog.
	 */
	private boolean ajustandoTamano;
	/** Título del diálogo de la escala horizontal. */
	String tituloEscalaH;

	/**
	 * Construction order matters. The chart is copied first, so edits never touch the caller's
	 * chart. Values are loaded before listeners exist, so loading fires no handlers.
	 */
	public PanelRenraLia(DialogoRenraLia dialogo, JFreeChart carta, int ancho, int alto) {
		this.dialogo = dialogo;
		this.ancho = ancho;
		this.alto = alto;
		anchoActual = ancho;
		altoActual = alto;
		try {
			// A chart that cannot be cloned is reported as an unchecked IllegalArgumentException.
			chart = (JFreeChart) carta.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalArgumentException(e);
		}
		// La leyenda clonada sigue leyendo de la carta original: se apunta a la copia
		LegendTitle leyenda = chart.getLegend();
		// Only a legend whose single source is the original plot is redirected. Legends with other
		// or several sources are left as they are.
		if (leyenda != null && leyenda.getSources().length == 1 && leyenda.getSources()[0] == carta.getPlot()) {
			leyenda.setSources(new LegendItemSource[] {chart.getPlot()});
		}
		tituloEscalaH = bundle.getString("LabelEscalaHorizontal.Text");
		initComponents();
		initValores();
		initListeners();
	}

	public JFreeChart getChart() {
		return chart;
	}

	/** La carta dibujada al ancho y alto elegidos. */
	public ImageIcon getImage() {
		// Fractional sizes are truncated, so 333.7 by 200 becomes 333 by 200.
		return new ImageIcon(chart.createBufferedImage((int) anchoActual, (int) altoActual));
	}

	private CartasHandler manejador() {
		return dialogo.manejador;
	}

	/**
	 * Solo la pestaña seleccionada aplica sus cambios a las cartas del manejador
	 * (la suya o todas); las demás solo reflejan lo que el diálogo les copia.
	 */
	private boolean aplica() {
		// The comparison is by identity against the dialog's currently selected chart tab.
		return dialogo.jTabbedGraficos.getSelectedComponent() == this;
	}

	/**
	 * A gradient is reduced to its first colour. Any other non-Color paint shows as black.
	 */
	private static Color aColor(Paint paint) {
		if (paint instanceof Color) {
			return (Color) paint;
		} else if (paint instanceof GradientPaint) {
			return ((GradientPaint) paint).getColor1();
		}
		return Color.black;
	}

	/** Selecciona el elemento en el combo, añadiéndolo si no está en la lista. */
	private static void seleccionar(JComboBox combo, Object elemento) {
		DefaultComboBoxModel modelo = (DefaultComboBoxModel) combo.getModel();
		// A null element is selected without being added, which leaves the combo with no
		// selection.
		if (elemento != null && modelo.getIndexOf(elemento) == -1) {
			modelo.addElement(elemento);
		}
		modelo.setSelectedItem(elemento);
	}

	/**
	 * isInstance means subclasses of the given annotation class also count.
	 */
	private static boolean tieneAnotacion(java.util.List anotaciones, Class<?> clase) {
		for (Object anotacion : anotaciones) {
			if (clase.isInstance(anotacion)) return true;
		}
		return false;
	}

	/**
	 * Crea los controles y muestra solo los que se aplican al tipo de carta.
	 */
	private void initComponents() {
		Plot plot = chart.getPlot();
		boolean categorias = plot instanceof CategoryPlot;
		boolean xy = plot instanceof XYPlot;
		XYItemRenderer r0 = xy ? ((XYPlot) plot).getRenderer(0) : null;
		// A renderer at index 1 marks the histogram case, in which a fitted curve is drawn over
		// the bars.
		boolean histograma = xy && ((XYPlot) plot).getRenderer(1) != null;
		boolean piramide = r0 instanceof PiramidesPoblacionRenderer;
		// The pyramid is excluded, so it does not get the single bar-colour row.
		boolean barras = r0 instanceof XYBarRenderer && !piramide;
		boolean curva = r0 instanceof XYCurveRenderer || r0 instanceof FNoMasaProbabilidadRenderer;
		// Only an XYLineAndShapeRenderer that is neither an XYLineRenderer nor a curve renderer
		// counts as points. An example is the shapes-only scatter renderer.
		boolean puntos = r0 instanceof XYLineAndShapeRenderer && !(r0 instanceof XYLineRenderer) && !curva;
		boolean lineas = r0 instanceof XYLineRenderer
				|| (categorias && ((CategoryPlot) plot).getRenderer() instanceof LineAndShapeRenderer);
		boolean leyenda = chart.getLegend() != null;
		// A plot that is neither category nor XY, such as a pie, has no axes. Its Ejes and Lineas
		// tabs are then never added.
		boolean ejes = xy || categorias;
		// The second axis row exists only for a pyramid that really has domain axis 1.
		boolean segundoEje = piramide && ((XYPlot) plot).getDomainAxis(1) != null;

		// The minimum draw size of 0 and maximum of 10000 make the chart draw at the panel's real
		// size instead of being scaled. The properties, save, print, zoom and tooltip options are
		// all off.
		chartPanel = new ChartPanel(chart, ancho, alto, 0, 0, 10000, 10000, true, false, false, false, false, false);
		chartPanel.setPopupMenu(null);
		panelGrafico = new JPanel(new GridBagLayout());
		panelGrafico.add(chartPanel);
		scrollGrafico = new JScrollPane(panelGrafico);

		jTFTituloGrafico = new JTextField(30);
		CheckBordeGrafico = new JCheckBox(bundle.getString("LabelBorde.Text"));
		ComboLineas = new JComboBox(PanelEstilos.getModeloComboLineas());
		ComboLineas.setRenderer(new ComboLineasRenderer());
		botonColor = crearBotonColor();
		comboPosicionLeyenda = new JComboBox(new String[] {bundle.getString("LabelAbajo.Text"),
				bundle.getString("LabelArriba.Text"), bundle.getString("LabelIzquierda.Text"),
				bundle.getString("LabelDerecha.Text")});
		botonFuentes = new JButton(bundle.getString("LabelFuenteTextos.Text"));

		jTFTituloEjeH = new JTextField(18);
		jTFTituloEjeH1 = new JTextField(18);
		jTFTituloEjeV = new JTextField(18);
		// Category and pyramid axes are lists of labels, so their button opens label editing
		// instead of a numeric scale.
		botonEscalaH = new JButton(bundle.getString(categorias || piramide ? "TituloVentanaEtiquetasEje.Text" : "LabelEscalaHorizontal.Text"));
		botonEscalaH1 = new JButton(bundle.getString("TituloVentanaEtiquetasEje.Text"));
		botonEscalaV = new JButton(bundle.getString("LabelEscalaVertical.Text"));
		jSpinnerCadaXEtiqs = new JSpinner(new SpinnerNumberModel(1, 1, 1000, 1));
		jSpinnerCadaXEtiqs.setName("mcxe");
		jSpinnerCadaXEtiqs1 = new JSpinner(new SpinnerNumberModel(1, 1, 1000, 1));
		jSpinnerCadaXEtiqs1.setName("mcxe1");
		checkMostrarValores = new JCheckBox(bundle.getString("LabelMostrarValores.Text"));
		// Decimals range from 0 to 4 with a default of 2, matching the four-decimal limit of the
		// shared format.
		jSpinnerNumDecimales = new JSpinner(new SpinnerNumberModel(2, 0, 4, 1));

		botonColorSeries = new JButton(bundle.getString("TituloColorSeries.Text"));
		botonEtiquetasSeries = new JButton(bundle.getString("TituloEtiquetasLeyenda.Text"));
		botonEstilosSeries = new JButton(bundle.getString("LabelEstiloSeries.Text"));
		definirColorBarras = crearBotonColor();
		definirColorPuntos = crearBotonColor();
		jComboFormasPuntos = new JComboBox(PanelEstilos.getModeloComboFormasPequenas());
		jComboFormasPuntos.setRenderer(new ComboFormasRenderer());
		botonColorCurva = crearBotonColor();
		botonColorCurvaHistograma = crearBotonColor();
		jComboLineasCurva = new JComboBox(PanelEstilos.getModeloComboLineas());
		jComboLineasCurva.setRenderer(new ComboLineasRenderer());

		checkLineasH = new JCheckBox(bundle.getString("LabelLineaH.Text"));
		formatoLineaH = new JComboBox(PanelEstilos.getModeloComboLineas());
		formatoLineaH.setRenderer(new ComboLineasRenderer());
		botonColorLineasH = crearBotonColor();
		jFTFPosicionLineaH = crearCampoPosicion();
		checkLineasV = new JCheckBox(bundle.getString("LabelLineaV.Text"));
		formatoLineaV = new JComboBox(PanelEstilos.getModeloComboLineas());
		formatoLineaV.setRenderer(new ComboLineasRenderer());
		botonColorLineasV = crearBotonColor();
		jFTFPosicionLineaV = crearCampoPosicion();

		// Double models keep fractional results of the proportional resize. The 10000 upper bound
		// matches the preview's maximum draw size.
		jSpinnerAnchoTamano = new JSpinner(new SpinnerNumberModel(Double.valueOf(ancho), Double.valueOf(1), Double.valueOf(10000), Double.valueOf(1)));
		jSpinnerAltoTamano = new JSpinner(new SpinnerNumberModel(Double.valueOf(alto), Double.valueOf(1), Double.valueOf(10000), Double.valueOf(1)));
		jSpinnerEscala = new JSpinner(new SpinnerNumberModel(100, 1, 1000, 5));
		checkProporcion = new JCheckBox(bundle.getString("LabelProporcion.Text"));

		JPanel panelGeneral = new JPanel(new GridBagLayout());
		// Every row is added even when it does not apply. A hidden component takes no space in
		// GridBagLayout.
		anadirFila(panelGeneral, 0, true, new JLabel(bundle.getString("LabelTitulo.Text") + ":"), jTFTituloGrafico);
		anadirFila(panelGeneral, 1, true, CheckBordeGrafico, ComboLineas);
		anadirFila(panelGeneral, 2, true, new JLabel(bundle.getString("LabelColorGeneral.Text") + ":"), botonColor);
		anadirFila(panelGeneral, 3, leyenda, new JLabel(bundle.getString("LabelPosicionLeyenda.Text") + ":"), comboPosicionLeyenda);
		anadirFila(panelGeneral, 4, true, botonFuentes);

		JPanel panelEjes = new JPanel(new GridBagLayout());
		anadirFila(panelEjes, 0, ejes, new JLabel(bundle.getString("LabelTituloEjeH.Text") + ":"), jTFTituloEjeH, botonEscalaH);
		anadirFila(panelEjes, 1, segundoEje, new JLabel(bundle.getString("LabelTituloEjeH2.Text") + ":"), jTFTituloEjeH1, botonEscalaH1);
		anadirFila(panelEjes, 2, ejes, new JLabel(bundle.getString("LabelTituloEjeV.Text") + ":"), jTFTituloEjeV, botonEscalaV);
		// Row 3 shares one label in column 0. Of the two spinners in column 1, the category one
		// and the pyramid one, at most one is visible, because a pyramid needs an XYPlot.
		anadirFila(panelEjes, 3, categorias || piramide, new JLabel(bundle.getString("LabelCadaXEtiquetas.Text") + ":"));
		// The leading null skips column 0, so the spinner lands beside the label added above.
		anadirFila(panelEjes, 3, categorias, null, jSpinnerCadaXEtiqs);
		anadirFila(panelEjes, 3, piramide, null, jSpinnerCadaXEtiqs1);
		anadirFila(panelEjes, 4, categorias, checkMostrarValores, jSpinnerNumDecimales);

		JPanel panelSeries = new JPanel(new GridBagLayout());
		anadirFila(panelSeries, 0, true, botonColorSeries);
		anadirFila(panelSeries, 1, leyenda, botonEtiquetasSeries);
		anadirFila(panelSeries, 2, lineas || curva, botonEstilosSeries);
		anadirFila(panelSeries, 3, barras, new JLabel(bundle.getString("LabelColorBarras.Text") + ":"), definirColorBarras);
		anadirFila(panelSeries, 4, puntos, new JLabel(bundle.getString("LabelPuntos.Text") + ":"), definirColorPuntos, jComboFormasPuntos);
		anadirFila(panelSeries, 5, curva, new JLabel(bundle.getString("LabelColorCurva.Text") + ":"), botonColorCurva);
		anadirFila(panelSeries, 6, histograma, new JLabel(bundle.getString("LabelCurvaHistograma.Text") + ":"), botonColorCurvaHistograma, jComboLineasCurva);

		JPanel panelLineas = new JPanel(new GridBagLayout());
		// The horizontal reference line is offered for any chart with axes. The vertical line
		// below is offered for XY plots only.
		anadirFila(panelLineas, 0, ejes, checkLineasH, formatoLineaH, botonColorLineasH,
				new JLabel(bundle.getString("LabelPosicion.Text") + ":"), jFTFPosicionLineaH);
		anadirFila(panelLineas, 1, xy, checkLineasV, formatoLineaV, botonColorLineasV,
				new JLabel(bundle.getString("LabelPosicion.Text") + ":"), jFTFPosicionLineaV);

		JPanel panelImagen = new JPanel(new GridBagLayout());
		anadirFila(panelImagen, 0, true, new JLabel(bundle.getString("LabelAncho.Text") + ":"), jSpinnerAnchoTamano);
		anadirFila(panelImagen, 1, true, new JLabel(bundle.getString("LabelAlto.Text") + ":"), jSpinnerAltoTamano);
		anadirFila(panelImagen, 2, true, new JLabel(bundle.getString("LabelEscala.Text") + ":"), jSpinnerEscala);
		anadirFila(panelImagen, 3, true, checkProporcion);

		pestanas = new JTabbedPane();
		pestanas.setFont(new Font("SansSerif", Font.PLAIN, 12));
		pestanas.addTab(bundle.getString("LabelPestanaGeneral.Text"), panelGeneral);
		// The tab order is General, Ejes, Series, Lineas, Imagen, with the two axis tabs present
		// only when the plot has axes.
		if (ejes) {
			pestanas.addTab(bundle.getString("LabelPestanaEjes.Text"), panelEjes);
		}
		pestanas.addTab(bundle.getString("LabelPestanaSeries.Text"), panelSeries);
		if (ejes) {
			pestanas.addTab(bundle.getString("LabelPestanaLineas.Text"), panelLineas);
		}
		pestanas.addTab(bundle.getString("LabelPestanaImagen.Text"), panelImagen);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(scrollGrafico, GroupLayout.DEFAULT_SIZE, 580, Short.MAX_VALUE)
			.addComponent(pestanas, GroupLayout.DEFAULT_SIZE, 580, Short.MAX_VALUE)
		);
		// The control tabs keep a fixed height of 205, and the preview takes all the remaining
		// vertical space.
		layout.setVerticalGroup(
			layout.createSequentialGroup()
			.addComponent(scrollGrafico, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
			.addComponent(pestanas, GroupLayout.PREFERRED_SIZE, 205, GroupLayout.PREFERRED_SIZE)
		);
	}

	/**
	 * Añade los componentes en una fila de un panel con GridBagLayout, uno por
	 * columna (null deja la columna vacía), visibles solo si se aplican.
	 */
	private static void anadirFila(JPanel panel, int fila, boolean visible, JComponent... componentes) {
		for (int columna = 0; columna < componentes.length; columna++) {
			// Skipping null keeps the column index of every later component unchanged.
			if (componentes[columna] == null) continue;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = columna;
			gridBagConstraints.gridy = fila;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(3, 5, 3, 5);
			componentes[columna].setFont(new Font("SansSerif", Font.PLAIN, 12));
			// Con poco sitio GridBagLayout pasa a los tamaños mínimos; así no se encogen
			componentes[columna].setMinimumSize(componentes[columna].getPreferredSize());
			componentes[columna].setVisible(visible);
			panel.add(componentes[columna], gridBagConstraints);
		}
	}

	/** Botón cuyo fondo es un color; al pulsarlo se elige otro con DialogoColores. */
	private JButton crearBotonColor() {
		final JButton boton = new JButton();
		boton.setPreferredSize(new Dimension(40, 20));
		boton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// DialogoColores is modal, so getColor is read after it closes. Setting a new
				// background fires a "background" property change, and botonesColorPropertyChange
				// then applies it. Cancelling, which returns null, or choosing the same colour
				// fires nothing.
				Color color = new DialogoColores(dialogo, true, boton.getBackground()).getColor();
				if (color != null) {
					boton.setBackground(color);
				}
			}
		});
		boton.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				DialogoRenraLia.botonKeyPressed(evt);
			}
		});
		return boton;
	}

	private JFormattedTextField crearCampoPosicion() {
		JFormattedTextField campo = new JFormattedTextField(formatoDecimales04);
		campo.setColumns(6);
		campo.setHorizontalAlignment(JTextField.RIGHT);
		// Starting at 0 ensures posicion always has a Number to fall back on.
		campo.setValue(Double.valueOf(0));
		campo.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				DialogoRenraLia.seleccFormattedTextField(evt);
			}
			public void focusLost(FocusEvent evt) {
				DialogoRenraLia.jFormattedTextFieldFocusLost(evt);
			}
		});
		return campo;
	}

	/**
	 * Muestra en los controles el estado de la carta. Se hace antes de añadir los
	 * listeners, cuando el manejador aún no tiene cartas.
	 */
	private void initValores() {
		Plot plot = chart.getPlot();
		// A chart without a title shows an empty field.
		jTFTituloGrafico.setText(chart.getTitle() != null ? chart.getTitle().getText() : "");
		CheckBordeGrafico.setSelected(chart.isBorderVisible());
		seleccionar(ComboLineas, chart.getBorderStroke());
		botonColor.setBackground(aColor(chart.getBorderPaint()));
		botonColorLineasH.setBackground(Color.black);
		botonColorLineasV.setBackground(Color.black);
		LegendTitle leyenda = chart.getLegend();
		if (leyenda != null) {
			// This order must match the entries of comboPosicionLeyenda, because the selected
			// index is passed straight to setPosicionLeyenda.
			RectangleEdge[] posiciones = {RectangleEdge.BOTTOM, RectangleEdge.TOP, RectangleEdge.LEFT, RectangleEdge.RIGHT};
			for (int i = 0; i < posiciones.length; i++) {
				if (posiciones[i].equals(leyenda.getPosition())) comboPosicionLeyenda.setSelectedIndex(i);
			}
		}
		if (plot instanceof CategoryPlot) {
			CategoryPlot cplot = (CategoryPlot) plot;
			jTFTituloEjeH.setText(cplot.getDomainAxis().getLabel());
			jTFTituloEjeV.setText(cplot.getRangeAxis().getLabel());
			// Label visibility of series 0 stands for the whole plot.
			checkMostrarValores.setSelected(cplot.getRenderer().isSeriesItemLabelsVisible(0));
			checkLineasH.setSelected(tieneAnotacion(cplot.getAnnotations(), EpidatCategoryLineAnnotation.class));
		} else if (plot instanceof XYPlot) {
			XYPlot xyplot = (XYPlot) plot;
			jTFTituloEjeH.setText(xyplot.getDomainAxis(0).getLabel());
			if (xyplot.getDomainAxis(1) != null) {
				jTFTituloEjeH1.setText(xyplot.getDomainAxis(1).getLabel());
			}
			jTFTituloEjeV.setText(xyplot.getRangeAxis().getLabel());
			checkLineasH.setSelected(tieneAnotacion(xyplot.getAnnotations(), HLineAnnotation.class));
			checkLineasV.setSelected(tieneAnotacion(xyplot.getAnnotations(), VLineAnnotation.class));
			AbstractRenderer r0 = (AbstractRenderer) xyplot.getRenderer(0);
			// One colour feeds three buttons, but only the one matching the renderer kind is
			// visible.
			Color color0 = aColor(r0.lookupSeriesPaint(0));
			definirColorBarras.setBackground(color0);
			definirColorPuntos.setBackground(color0);
			botonColorCurva.setBackground(color0);
			// A renderer shape missing from the small-shapes list is appended so it can still be
			// shown as selected.
			seleccionar(jComboFormasPuntos, r0.lookupSeriesShape(0));
			if (xyplot.getRenderer(1) != null) {
				AbstractRenderer r1 = (AbstractRenderer) xyplot.getRenderer(1);
				botonColorCurvaHistograma.setBackground(aColor(r1.lookupSeriesPaint(0)));
				seleccionar(jComboLineasCurva, r1.lookupSeriesStroke(0));
			}
		}
		// Proportional resizing starts on. This is set before listeners exist, so the dialog is
		// not notified.
		checkProporcion.setSelected(true);
	}

	private void initListeners() {
		jTFTituloGrafico.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				dialogo.jTFTituloGraficoKeyTyped(evt);
			}
		});
		jTFTituloEjeH.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				// The second argument tells the dialog which domain axis is meant: 0 here and 1
				// for the second axis below.
				dialogo.jTFTituloEjeHKeyTyped(evt, 0);
			}
		});
		jTFTituloEjeH1.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				dialogo.jTFTituloEjeHKeyTyped(evt, 1);
			}
		});
		jTFTituloEjeV.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				dialogo.jTFTituloEjeVKeyTyped(evt);
			}
		});
		CheckBordeGrafico.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				CheckBordeGraficoItemStateChanged(evt);
			}
		});
		ComboLineas.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				// A selection change fires DESELECTED for the old item and SELECTED for the new
				// one. Reacting only to SELECTED applies each change once.
				if (evt.getStateChange() == ItemEvent.SELECTED) ComboLineasItemStateChanged(evt);
			}
		});
		comboPosicionLeyenda.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				if (evt.getStateChange() == ItemEvent.SELECTED) comboPosicionLeyendaItemStateChanged(evt);
			}
		});
		PropertyChangeListener colores = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// Buttons fire many property changes, and only the background one carries a chosen
				// colour.
				if ("background".equals(evt.getPropertyName())) botonesColorPropertyChange(evt);
			}
		};
		for (JButton boton : new JButton[] {botonColor, definirColorBarras, definirColorPuntos, botonColorCurva,
				botonColorCurvaHistograma, botonColorLineasH, botonColorLineasV}) {
			boton.addPropertyChangeListener(colores);
		}
		ItemListener combos = new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				if (evt.getStateChange() == ItemEvent.SELECTED) combosItemStateChanged(evt);
			}
		};
		jComboFormasPuntos.addItemListener(combos);
		jComboLineasCurva.addItemListener(combos);
		formatoLineaH.addItemListener(combos);
		formatoLineaV.addItemListener(combos);
		checkLineasH.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				// Applies to this tab's charts first, then lets the dialog mirror the change.
				aplicarLineaH();
				dialogo.checkLineasHItemStateChanged(evt);
			}
		});
		checkLineasV.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				aplicarLineaV();
				dialogo.checkLineasVItemStateChanged(evt);
			}
		});
		jFTFPosicionLineaH.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				DialogoRenraLia.jFormattedTextFieldKeyTyped(evt);
				// The shared key filter may consume the key, and the dialog is told only about
				// keys it accepts. The line itself is rebuilt on keyReleased, when the field text
				// already holds the new character.
				if (!evt.isConsumed()) dialogo.jFTFPosicionLineaHKeyTyped(evt);
			}
			public void keyReleased(KeyEvent evt) {
				if (checkLineasH.isSelected()) aplicarLineaH();
			}
		});
		jFTFPosicionLineaV.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				DialogoRenraLia.jFormattedTextFieldKeyTyped(evt);
				if (!evt.isConsumed()) dialogo.jFTFPosicionLineaVKeyTyped(evt);
			}
			public void keyReleased(KeyEvent evt) {
				if (checkLineasV.isSelected()) aplicarLineaV();
			}
		});
		checkMostrarValores.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				aplicarValores();
				dialogo.checkMostrarValoresItemStateChanged(evt);
			}
		});
		jSpinnerNumDecimales.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				// The new decimal count is applied only while values are shown. The dialog is
				// notified either way.
				if (checkMostrarValores.isSelected()) aplicarValores();
				dialogo.jSpinnerNumDecimalesStateChanged(evt);
			}
		});
		ChangeListener cadaXEtiqs = new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				// One listener serves both the category and the pyramid spinner. The Integer cast
				// holds because both models were built with int values.
				if (aplica()) manejador().mostrarCadaXEtiqu((Integer) ((JSpinner) evt.getSource()).getValue());
				dialogo.jSpinnerCadaXEtiqsStateChanged(evt);
			}
		};
		jSpinnerCadaXEtiqs.addChangeListener(cadaXEtiqs);
		jSpinnerCadaXEtiqs1.addChangeListener(cadaXEtiqs);
		jSpinnerAnchoTamano.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				jSpinnerAnchoTamanoStateChanged(evt);
			}
		});
		jSpinnerAltoTamano.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				jSpinnerAltoTamanoStateChanged(evt);
			}
		});
		jSpinnerEscala.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				jSpinnerEscalaStateChanged(evt);
			}
		});
		checkProporcion.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				dialogo.checkProporcionItemStateChanged(evt);
			}
		});
		botonFuentes.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new DialogoFuentes(dialogo, true, manejador());
			}
		});
		botonColorSeries.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dialogo.botonDefinirColorSeriesActionPerformed(evt);
			}
		});
		botonEtiquetasSeries.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dialogo.botonDefinirEtiquetasSeriesActionPerformed(evt);
			}
		});
		botonEstilosSeries.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Curve-type renderers get the line-only style dialog, and every other chart gets
				// the full style dialog.
				XYItemRenderer r0 = chart.getPlot() instanceof XYPlot ? chart.getXYPlot().getRenderer(0) : null;
				if (r0 instanceof XYCurveRenderer || r0 instanceof FNoMasaProbabilidadRenderer) {
					new DialogoEstilosLineas(dialogo, true, manejador());
				} else {
					new DialogoEstilos(dialogo, true, manejador());
				}
			}
		});
		botonEscalaV.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new DialogoEscala(dialogo, true, bundle.getString("LabelEscalaVertical.Text"), manejador(), "V");
			}
		});
		botonEscalaH.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dialogo.botonDefinirEscalaHActionPerformed(evt, 0);
			}
		});
		botonEscalaH1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dialogo.botonDefinirEscalaHActionPerformed(evt, 1);
			}
		});
	}

	private void CheckBordeGraficoItemStateChanged(ItemEvent evt) {
		if (aplica()) {
			if (CheckBordeGrafico.isSelected()) {
				// The cast assumes every entry in the border combo is a BasicStroke.
				manejador().mostrarBorde((BasicStroke) ComboLineas.getSelectedItem());
			} else {
				manejador().ocultarBorde();
			}
		}
		dialogo.CheckBordeGraficoItemStateChanged(evt);
	}

	private void ComboLineasItemStateChanged(ItemEvent evt) {
		if (aplica() && CheckBordeGrafico.isSelected()) {
			manejador().mostrarBorde((BasicStroke) ComboLineas.getSelectedItem());
		}
		dialogo.ComboLineasItemStateChanged(evt);
	}

	private void comboPosicionLeyendaItemStateChanged(ItemEvent evt) {
		if (aplica()) {
			manejador().setPosicionLeyenda(comboPosicionLeyenda.getSelectedIndex());
		}
		dialogo.comboPosicionLeyendaItemStateChanged(evt);
	}

	/** Aplica el color de uno de los botones de color y avisa al diálogo. */
	private void botonesColorPropertyChange(PropertyChangeEvent evt) {
		Object fuente = evt.getSource();
		Color color = ((JButton) fuente).getBackground();
		// Read once, so every branch uses the same answer.
		boolean aplica = aplica();
		if (fuente == botonColor) {
			if (aplica) manejador().setColorGeneral(color);
			dialogo.botonColorPropertyChange(evt);
		} else if (fuente == definirColorBarras) {
			if (aplica) manejador().setColorBarras(color);
			dialogo.definirColorBarras(evt);
		} else if (fuente == definirColorPuntos) {
			if (aplica) manejador().setColorPuntos(color);
			dialogo.definirColorPuntos(evt);
		} else if (fuente == botonColorCurva) {
			if (aplica) manejador().setColorCurva(color);
			dialogo.botonColorCurva(evt);
		} else if (fuente == botonColorCurvaHistograma) {
			if (aplica) manejador().setColorCurvaHistograma(color);
			dialogo.botonColorCurvaHistograma(evt);
		} else if (fuente == botonColorLineasH) {
			// The reference-line buttons have no colour setter. Instead the whole line is rebuilt,
			// and aplicarLineaH reads the button's new background.
			if (checkLineasH.isSelected()) aplicarLineaH();
			dialogo.botonColorLineasH(evt);
		} else if (fuente == botonColorLineasV) {
			if (checkLineasV.isSelected()) aplicarLineaV();
			dialogo.botonColorLineasV(evt);
		}
	}

	/** Aplica la forma o línea elegida en uno de los combos y avisa al diálogo. */
	private void combosItemStateChanged(ItemEvent evt) {
		Object fuente = evt.getSource();
		boolean aplica = aplica();
		if (fuente == jComboFormasPuntos) {
			if (aplica) manejador().setFormaPuntos((Shape) jComboFormasPuntos.getSelectedItem());
			dialogo.jComboFormasPuntosItemStateChanged(evt);
		} else if (fuente == jComboLineasCurva) {
			if (aplica) manejador().setEstiloLineaHistograma((Stroke) jComboLineasCurva.getSelectedItem());
			dialogo.jComboCurvaItemStateChanged(evt);
		} else if (fuente == formatoLineaH) {
			if (checkLineasH.isSelected()) aplicarLineaH();
			dialogo.formatoLineaHItemStateChanged(evt);
		} else if (fuente == formatoLineaV) {
			if (checkLineasV.isSelected()) aplicarLineaV();
			dialogo.formatoLineaVItemStateChanged(evt);
		}
	}

	/** Quita la línea horizontal y, si está marcada, la vuelve a añadir con su línea, color y posición. */
	private void aplicarLineaH() {
		if (!aplica()) return;
		// The line is removed before it is added again, so repeated edits replace it instead of
		// stacking copies. Unticking the box leaves only the removal.
		manejador().eliminarAnotacionesH();
		if (checkLineasH.isSelected()) {
			manejador().anadirLineaH((Stroke) formatoLineaH.getSelectedItem(), botonColorLineasH.getBackground(), posicion(jFTFPosicionLineaH));
		}
	}

	private void aplicarLineaV() {
		if (!aplica()) return;
		manejador().eliminarAnotacionesV();
		if (checkLineasV.isSelected()) {
			manejador().anadirLineaV((Stroke) formatoLineaV.getSelectedItem(), botonColorLineasV.getBackground(), posicion(jFTFPosicionLineaV));
		}
	}

	/** El número escrito en el campo o, si no se puede leer, su último valor. */
	private static double posicion(JFormattedTextField campo) {
		try {
			// NumberFormat.parse reads the longest valid prefix, so "3x" gives 3. Text with no
			// leading number throws, and the field's last committed value is used instead.
			return formatoDecimales04.parse(campo.getText().trim()).doubleValue();
		} catch (ParseException e) {
			return ((Number) campo.getValue()).doubleValue();
		}
	}

	private void aplicarValores() {
		if (!aplica()) return;
		// Shown or hidden values are applied to each chart the handler marks for change, using the
		// same spinner value for all.
		for (JFreeChart carta : manejador().getCartasAModificar()) {
			if (checkMostrarValores.isSelected()) {
				manejador().mostrarValores(carta, (Integer) jSpinnerNumDecimales.getValue());
			} else {
				manejador().ocultarValores(carta);
			}
		}
	}

	private void jSpinnerAnchoTamanoStateChanged(ChangeEvent evt) {
		double nuevoAncho = (Double) jSpinnerAnchoTamano.getValue();
		// Example: at 500 by 300, setting the width to 600 sets the height to 300·600/500 = 360.
		// That nested change sees ajustandoTamano set, so it neither re-adjusts the width nor
		// notifies the dialog.
		if (!ajustandoTamano && checkProporcion.isSelected()) {
			ajustandoTamano = true;
			jSpinnerAltoTamano.setValue(altoActual * nuevoAncho / anchoActual);
			ajustandoTamano = false;
		}
		// Updated only after the ratio above has used the old width.
		anchoActual = nuevoAncho;
		redimensionarGrafico();
		// Only a change that came from the user is forwarded to the dialog.
		if (!ajustandoTamano) dialogo.jSpinnerAnchoTamanoStateChanged(evt);
	}

	private void jSpinnerAltoTamanoStateChanged(ChangeEvent evt) {
		double nuevoAlto = (Double) jSpinnerAltoTamano.getValue();
		if (!ajustandoTamano && checkProporcion.isSelected()) {
			ajustandoTamano = true;
			jSpinnerAnchoTamano.setValue(anchoActual * nuevoAlto / altoActual);
			ajustandoTamano = false;
		}
		altoActual = nuevoAlto;
		redimensionarGrafico();
		if (!ajustandoTamano) dialogo.jSpinnerAltoTamanoStateChanged(evt);
	}

	/** Ancho y alto pasan a ser el porcentaje elegido del tamaño inicial. */
	private void jSpinnerEscalaStateChanged(ChangeEvent evt) {
		// The base is always the initial size and not the current one. For example, 150 with an
		// initial 500 by 300 gives 750 by 450.
		double porcentaje = (Integer) jSpinnerEscala.getValue() / 100.0;
		// The flag turns off ratio matching while both spinners get their own value, so a
		// non-proportional initial size keeps its shape.
		ajustandoTamano = true;
		jSpinnerAnchoTamano.setValue(ancho * porcentaje);
		jSpinnerAltoTamano.setValue(alto * porcentaje);
		ajustandoTamano = false;
		// The dialog hears one scale event instead of two size events.
		dialogo.jSpinnerEscalaStateChanged(evt);
	}

	private void redimensionarGrafico() {
		// Sizes are truncated to whole pixels. revalidate makes the centring panel and scroll pane
		// pick up the new preferred size.
		chartPanel.setPreferredSize(new Dimension((int) anchoActual, (int) altoActual));
		panelGrafico.revalidate();
		panelGrafico.repaint();
	}

	JScrollPane scrollGrafico;
	private JTabbedPane pestanas;
	JTextField jTFTituloGrafico;
	JTextField jTFTituloEjeH;
	JTextField jTFTituloEjeH1;
	JTextField jTFTituloEjeV;
	JCheckBox CheckBordeGrafico;
	JComboBox ComboLineas;
	JButton botonColor;
	JComboBox comboPosicionLeyenda;
	JButton botonFuentes;
	JButton botonEscalaH;
	JButton botonEscalaH1;
	JButton botonEscalaV;
	JSpinner jSpinnerCadaXEtiqs;
	JSpinner jSpinnerCadaXEtiqs1;
	JCheckBox checkMostrarValores;
	JSpinner jSpinnerNumDecimales;
	JButton botonColorSeries;
	JButton botonEtiquetasSeries;
	JButton botonEstilosSeries;
	JButton definirColorBarras;
	JButton definirColorPuntos;
	JComboBox jComboFormasPuntos;
	JButton botonColorCurva;
	JButton botonColorCurvaHistograma;
	JComboBox jComboLineasCurva;
	JCheckBox checkLineasH;
	JComboBox formatoLineaH;
	JButton botonColorLineasH;
	JFormattedTextField jFTFPosicionLineaH;
	JCheckBox checkLineasV;
	JComboBox formatoLineaV;
	JButton botonColorLineasV;
	JFormattedTextField jFTFPosicionLineaV;
	JSpinner jSpinnerAnchoTamano;
	JSpinner jSpinnerAltoTamano;
	JSpinner jSpinnerEscala;
	JCheckBox checkProporcion;
}
