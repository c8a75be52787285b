package renraLia.vistas;

import renraLia.util.CartasHandler;
import renraLia.util.PiramidesPoblacionRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.text.NumberFormatter;

import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.general.PieDataset;

public class DialogoRenraLia extends JDialog {
	JFreeChart[] cartasOriginales;
	JFreeChart[] cartasAModificar;
	ArrayList<ArrayList<Paint>> paints;
	ArrayList<ArrayList<Shape>> shapes;
	ArrayList<ArrayList<Stroke>> strokes;
	private ArrayList<ImageIcon> imagenes;
	private ArrayList <JFreeChart> cartas;
	ArrayList<PanelRenraLia> paneles;
	
	private ArrayList<String> rutasAlmacenamiento;
	private int[] anchos;
	private int[] altos;
	private boolean restaurando;
	CartasHandler manejador;
	private boolean ajustandoEscala, ajustandoAlto,ajustandoAncho,ajustandoEtiquetas;
	private boolean cambiandoBorde,cambiandoLineaCurva,cambiandoFormasPuntos;
	private boolean cambiandoFormatoLineaH,cambiandoFormatoLineaV,ajustandoDecimales;
	private boolean cambiandoCheckProporcion;
	private Component parent;
	private static File ultGuardado;
	// Valor de cada cuántas categorías se etiqueta, que se vuelve a aplicar a todos los gráficos al restaurar (-1 si no se ha establecido)
	private int cadaXCat = -1;
	
	// Variables para poder mover el dialogo del editor
	private DialogoRenraLiaMouseMotionListener dialogoMouseMotionListener;
	
	public static ResourceBundle bundle = java.util.ResourceBundle
	.getBundle("renraLia/internacionalizacion/Bundle");
	
	private JCheckBox CheckAplicarTodosGraficos;
    JButton botonAceptar;
    JButton botonCancelar;
    private JButton botonGuardar;
    private JButton botonRestaurar;
    JTabbedPane jTabbedGraficos;
	
	public DialogoRenraLia(JFrame parent, boolean modal, int[] anchos,int[] altos,JFreeChart ... cartasOriginales) {
		super(parent, modal);
		/** Los vectores de anchos y altos deben ser de la misma longitud que el de cartas a modificar. */
		if (anchos.length != cartasOriginales.length || altos.length != cartasOriginales.length){
			dispose();
		}else{
			this.parent = parent;
			initComponents();
			this.anchos = anchos;
			this.altos = altos;
			initCamposRestantes(cartasOriginales);
			initMouseMotionListener();
		}
		
	}
	
	public DialogoRenraLia(JFrame parent, boolean modal,int ancho,int alto,JFreeChart... cartas) {
		super(parent, modal);
		this.parent = parent;
		initComponents();
		inicializaAnchosAltos(cartas.length,ancho,alto);
		initCamposRestantes(cartas);
		initMouseMotionListener();
	}
	
	public DialogoRenraLia(JDialog parent, boolean modal,int ancho,int alto,JFreeChart... cartas) {
		super(parent, modal);
		this.parent = parent;
		initComponents();
		inicializaAnchosAltos(cartas.length,ancho,alto);
		initCamposRestantes(cartas);
		initMouseMotionListener();
	}
	
	private void inicializaAnchosAltos(int l, int ancho, int alto) {
		anchos = new int[l];
		altos = new int[l];
		for (int i=0; i < l; i++){
			anchos[i] = ancho;
			altos[i] = alto;
		}
	}

	private void initCamposRestantes(JFreeChart ... cartasOriginales){
		this.cartasOriginales = cartasOriginales;
		paints = new ArrayList<ArrayList<Paint>>();
		strokes = new ArrayList<ArrayList<Stroke>>();
		shapes = new ArrayList<ArrayList<Shape>>();
		CheckAplicarTodosGraficos.setVisible(false);
		manejador = new CartasHandler();
		if (cartasOriginales.length>1){
			if (sonTodosPlotsMismaClase()) {
				CheckAplicarTodosGraficos.setVisible(true);
			} 
		}
		if (cartasOriginales.length==0){
			dispose();
		}
		paneles = new ArrayList<PanelRenraLia>();
		for (int c=0; c < cartasOriginales.length; c++) {
			paneles.add(new PanelRenraLia(this,cartasOriginales[c],anchos[c],altos[c]));
			String titulo = tituloPestana(c);
			paneles.get(c).scrollGrafico.setName(titulo);
			jTabbedGraficos.addTab(titulo, paneles.get(c));
			//Guardamos los paints, strokes y shapes originales de cada serie para poder restaurarlos
			ArrayList<Paint> paintsc = new ArrayList<Paint>();
			ArrayList<Stroke> strokesc = new ArrayList<Stroke>();
			ArrayList<Shape> shapesc = new ArrayList<Shape>();
			Plot p = cartasOriginales[c].getPlot();
			if (p instanceof CategoryPlot) {
				CategoryPlot cplot = (CategoryPlot)cartasOriginales[c].getPlot();
				int numItems = cartasOriginales[c].getPlot().getLegendItems().getItemCount();
				for (int i = 0; i < numItems; i++) {
					paintsc.add(cplot.getRenderer().getSeriesPaint(i));
					strokesc.add(cplot.getRenderer().getSeriesStroke(i));
					shapesc.add(cplot.getRenderer().getSeriesShape(i));				
				}
			} else if (p instanceof PiePlot){
				PiePlot cplot = (PiePlot) cartasOriginales[c].getPlot();
				//Guardamos el color de cada sector serie a serie
				PieDataset datasetAntes = cplot.getDataset();
				for (int i=0; i < datasetAntes.getItemCount() ; i++) {
					Paint pt=null;
					try {
						pt = (Color) cplot.getSectionPaint(datasetAntes.getKey(i));
					} catch (ClassCastException cce) {
						pt = (GradientPaint) cplot.getSectionPaint(datasetAntes.getKey(i));
					}
					paintsc.add(pt);
				}
			}
			paints.add(paintsc);
			strokes.add(strokesc);			
			shapes.add(shapesc);
		}
		manejador.setCartasAModificar(paneles.get(0).getChart());
		manejador.setSeleccionada(0);
		setSize(622, 732);
		setResizable(false);
		setLocationRelativeTo(parent);
	}
	
	private void initMouseMotionListener() {
		dialogoMouseMotionListener = new DialogoRenraLiaMouseMotionListener(this);
		addMouseMotionListener(dialogoMouseMotionListener);
		addMouseMotionListenerTo(jTabbedGraficos);
	}
	
	public ArrayList<ImageIcon> getImagenes() {
		return imagenes;
	}

	void CheckBordeGraficoItemStateChanged(ItemEvent evt) {
		if (CheckAplicarTodosGraficos.isSelected()) {
			JCheckBox ObjetoEvento = (JCheckBox) evt.getSource();
			boolean value = ObjetoEvento.isSelected();
			for (PanelRenraLia panel : paneles) {
				if (!panel.CheckBordeGrafico.equals(ObjetoEvento)) panel.CheckBordeGrafico.setSelected(value);
			}
		}
	}
	void ComboLineasItemStateChanged(ItemEvent evt) {
		if (!cambiandoBorde && CheckAplicarTodosGraficos.isSelected()) {
			cambiandoBorde = true;
			JComboBox ObjetoEvento = (JComboBox) evt.getSource();
			int value = ObjetoEvento.getSelectedIndex();
			boolean seleccion=false;
			PanelRenraLia p = paneles.get(jTabbedGraficos.getSelectedIndex());
			seleccion = p.CheckBordeGrafico.isSelected();
			for (PanelRenraLia panel : paneles) {
				boolean otroPanel = !panel.equals(p);
				boolean cambiaSeleccion = (seleccion ^ panel.CheckBordeGrafico.isSelected());
				if (otroPanel && cambiaSeleccion) panel.CheckBordeGrafico.setSelected(seleccion);
			}
			for (PanelRenraLia panel : paneles) {
				if (!panel.ComboLineas.equals(ObjetoEvento)) panel.ComboLineas.setSelectedIndex(value);
			}
			cambiandoBorde = false;
		}
	}
	void botonColorCurva(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equalsIgnoreCase("Background") && CheckAplicarTodosGraficos.isSelected()) {
			JButton fuente = (JButton) evt.getSource();
			Color color = fuente.getBackground();
			for (PanelRenraLia panel : paneles) {
				if (!panel.botonColorCurva.equals(fuente)) panel.botonColorCurva.setBackground(color);
			}
		}
	}
	void botonColorCurvaHistograma(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equalsIgnoreCase("Background") && CheckAplicarTodosGraficos.isSelected()) {
			JButton fuente = (JButton) evt.getSource();
			Color color = fuente.getBackground();
			for (PanelRenraLia panel : paneles) {
				if (!panel.botonColorCurvaHistograma.equals(fuente)) panel.botonColorCurvaHistograma.setBackground(color);
			}
		}
	}
	void botonColorLineasH(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equalsIgnoreCase("Background") && CheckAplicarTodosGraficos.isSelected()) {
			JButton fuente = (JButton) evt.getSource();
			Color color = fuente.getBackground();
			for (PanelRenraLia panel : paneles) {
				if (!panel.botonColorLineasH.equals(fuente)) panel.botonColorLineasH.setBackground(color);
			}
		}
	}
	void botonColorLineasV(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equalsIgnoreCase("Background") && CheckAplicarTodosGraficos.isSelected()) {
			JButton fuente = (JButton) evt.getSource();
			Color color = fuente.getBackground();
			for (PanelRenraLia panel : paneles) {
				if (!panel.botonColorLineasV.equals(fuente)) panel.botonColorLineasV.setBackground(color);
			}
		}
	}
	void botonColorPropertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equalsIgnoreCase("Background") && CheckAplicarTodosGraficos.isSelected()) {
			JButton fuente = (JButton) evt.getSource();
			Color color = fuente.getBackground();
			for (PanelRenraLia panel : paneles) {
				if (!panel.botonColor.equals(fuente)) panel.botonColor.setBackground(color);
			}
		}
	}
	void botonDefinirColorSeriesActionPerformed(ActionEvent evt) {
		new DialogoColorSeries(this,true,manejador);
	}
	void botonDefinirEscalaHActionPerformed(ActionEvent evt, int eje) {
		PanelRenraLia p = paneles.get(jTabbedGraficos.getSelectedIndex());
		Plot plot = p.getChart().getPlot();
		boolean categorias = plot instanceof CategoryPlot;
		int cadaXEtiqs = (Integer) p.jSpinnerCadaXEtiqs.getValue();
		if (!categorias && plot instanceof XYPlot) {
			XYPlot xyplot = (XYPlot) plot;
			if (xyplot.getRenderer(0) instanceof PiramidesPoblacionRenderer) {
				cadaXEtiqs = (Integer) p.jSpinnerCadaXEtiqs1.getValue();
				categorias = true;
			}
		}
		if (categorias) {
			new DialogoCategorias(this,true,manejador,cadaXEtiqs,eje);
		} else new DialogoEscala(this,true,p.tituloEscalaH,manejador,"H");
	}
	void botonDefinirEtiquetasSeriesActionPerformed(ActionEvent evt) {
		new DialogoEtiquetas(this,true,manejador);
	}
	void checkLineasHItemStateChanged(ItemEvent evt) {
		if (CheckAplicarTodosGraficos.isSelected()) {
			JCheckBox ObjetoEvento = (JCheckBox) evt.getSource();
			boolean value = ObjetoEvento.isSelected();
			for (PanelRenraLia panel : paneles) {
				if (!panel.checkLineasH.equals(ObjetoEvento)) panel.checkLineasH.setSelected(value);
			}
		}
	}
	void checkLineasVItemStateChanged(ItemEvent evt) {
		if (CheckAplicarTodosGraficos.isSelected()) {
			JCheckBox ObjetoEvento = (JCheckBox) evt.getSource();
			boolean value = ObjetoEvento.isSelected();
			for (PanelRenraLia panel : paneles) {
				if (!panel.checkLineasV.equals(ObjetoEvento)) panel.checkLineasV.setSelected(value);
			}
		}
	}
	void checkMostrarValoresItemStateChanged(ItemEvent evt) {
		if (CheckAplicarTodosGraficos.isSelected()) {
			JCheckBox ObjetoEvento = (JCheckBox) evt.getSource();
			boolean value = ObjetoEvento.isSelected();
			for (PanelRenraLia panel : paneles) {
				if (!panel.checkMostrarValores.equals(ObjetoEvento)) panel.checkMostrarValores.setSelected(value);
			}
		}
	}
	void checkProporcionItemStateChanged(ItemEvent evt) {
		if (!cambiandoCheckProporcion && CheckAplicarTodosGraficos.isSelected()) {
			cambiandoCheckProporcion = true;
			JCheckBox fuente = (JCheckBox) evt.getSource();
			for (PanelRenraLia panel : paneles) {
				if (!panel.checkProporcion.equals(fuente)) panel.checkProporcion.setSelected(fuente.isSelected());
			}
			cambiandoCheckProporcion = false;
		}
	}
	void comboPosicionLeyendaItemStateChanged(ItemEvent evt) {
		if (!cambiandoLineaCurva && CheckAplicarTodosGraficos.isSelected()) {
			cambiandoLineaCurva =true;
			JComboBox ObjetoEvento = (JComboBox) evt.getSource();
			int value = ObjetoEvento.getSelectedIndex();
			for (PanelRenraLia panel : paneles) {
				if (!panel.comboPosicionLeyenda.equals(ObjetoEvento)) panel.comboPosicionLeyenda.setSelectedIndex(value);
			}
			cambiandoLineaCurva = false;
		}
	}
	void definirColorBarras(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equalsIgnoreCase("Background") && CheckAplicarTodosGraficos.isSelected()) {
			JButton fuente = (JButton) evt.getSource();
			Color color = fuente.getBackground();
			for (PanelRenraLia panel : paneles) {
				if (!panel.definirColorBarras.equals(fuente)) panel.definirColorBarras.setBackground(color);
			}
		}
	}
	void definirColorPuntos(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equalsIgnoreCase("Background") && CheckAplicarTodosGraficos.isSelected()) {
			JButton fuente = (JButton) evt.getSource();
			Color color = fuente.getBackground();
			for (PanelRenraLia panel : paneles) {
				if (!panel.definirColorPuntos.equals(fuente)) panel.definirColorPuntos.setBackground(color);
			}
		}
	}
	void formatoLineaHItemStateChanged(ItemEvent evt) {
		if (!cambiandoFormatoLineaH && CheckAplicarTodosGraficos.isSelected()) {
			cambiandoFormatoLineaH = true;
			JComboBox ObjetoEvento = (JComboBox) evt.getSource();
			int value = ObjetoEvento.getSelectedIndex();
			for (PanelRenraLia panel : paneles) {
				if (!panel.formatoLineaH.equals(ObjetoEvento)) panel.formatoLineaH.setSelectedIndex(value);
			}
			cambiandoFormatoLineaH =false;
		}
	}
	void formatoLineaVItemStateChanged(ItemEvent evt) {
		if (!cambiandoFormatoLineaV && CheckAplicarTodosGraficos.isSelected()) {
			cambiandoFormatoLineaV = true;
			JComboBox ObjetoEvento = (JComboBox) evt.getSource();
			int value = ObjetoEvento.getSelectedIndex();
			for (PanelRenraLia panel : paneles) {
				if (!panel.formatoLineaV.equals(ObjetoEvento)) panel.formatoLineaV.setSelectedIndex(value);
			}
			cambiandoFormatoLineaV = false;
		}
	}
	
	void jComboCurvaItemStateChanged(ItemEvent evt) {
		if (!cambiandoLineaCurva && CheckAplicarTodosGraficos.isSelected()) {
			cambiandoLineaCurva = true;
			JComboBox ObjetoEvento = (JComboBox) evt.getSource();
			int value = ObjetoEvento.getSelectedIndex();
			for (PanelRenraLia panel : paneles) {
				if (!panel.jComboLineasCurva.equals(ObjetoEvento)) {
					panel.jComboLineasCurva.setSelectedIndex(value);
				}
			}
			cambiandoLineaCurva = false;
		}
	}
	void jComboFormasPuntosItemStateChanged(ItemEvent evt) {
		if (!cambiandoFormasPuntos && CheckAplicarTodosGraficos.isSelected()) {
			cambiandoFormasPuntos = true;
			JComboBox ObjetoEvento = (JComboBox) evt.getSource();
			int value = ObjetoEvento.getSelectedIndex();
			for (PanelRenraLia panel : paneles) {
				if (!panel.jComboFormasPuntos.equals(ObjetoEvento)) {
					panel.jComboFormasPuntos.setSelectedIndex(value);
				}
			}
			cambiandoFormasPuntos = false;
		}
	}
	void jFTFPosicionLineaHKeyTyped(KeyEvent evt) {
		if (CheckAplicarTodosGraficos.isSelected()) {
			JTextField fuente = ((JTextField)evt.getSource());
			String texto = prediceTexto(evt);
			for (PanelRenraLia panel : paneles) {
				if (!panel.jFTFPosicionLineaH.equals(fuente)) panel.jFTFPosicionLineaH.setText(texto);
			}
		}
	}
	void jFTFPosicionLineaVKeyTyped(KeyEvent evt) {
		if (CheckAplicarTodosGraficos.isSelected()) {
			JTextField fuente = ((JTextField)evt.getSource());
			String texto = prediceTexto(evt);
			for (PanelRenraLia panel : paneles) {
				if (!panel.jFTFPosicionLineaV.equals(fuente)) panel.jFTFPosicionLineaV.setText(texto);
			}
		}
	}
	void jSpinnerAltoTamanoStateChanged(ChangeEvent evt) {
		if (!ajustandoAlto && CheckAplicarTodosGraficos.isSelected()) {
			ajustandoAlto = true;
			JSpinner fuente = (JSpinner) evt.getSource();
			Object value = fuente.getValue();
				boolean seleccion=false;
				PanelRenraLia p = paneles.get(jTabbedGraficos.getSelectedIndex());
				seleccion = p.checkProporcion.isSelected();
				for (PanelRenraLia panel : paneles) {
					if (!panel.equals(p)) {
						if (seleccion!=panel.checkProporcion.isSelected()) panel.checkProporcion.setSelected(seleccion);
					}
				}
			for (PanelRenraLia panel : paneles) {
				if (!panel.jSpinnerAltoTamano.equals(fuente)) {
					panel.jSpinnerAltoTamano.setValue(value);
				}
			}
			ajustandoAlto = false;
		}
	}
	void jSpinnerAnchoTamanoStateChanged(ChangeEvent evt) {
		if (!ajustandoAncho && CheckAplicarTodosGraficos.isSelected()) {
			ajustandoAncho = true;
			JSpinner fuente = (JSpinner) evt.getSource();
			Object value = fuente.getValue();
				boolean seleccion=false;
				PanelRenraLia p = paneles.get(jTabbedGraficos.getSelectedIndex());
				seleccion = p.checkProporcion.isSelected();
				for (PanelRenraLia panel : paneles) {
					if (!panel.equals(p)) {
						if (seleccion!=panel.checkProporcion.isSelected()) panel.checkProporcion.setSelected(seleccion);
					}
				}
			for (PanelRenraLia panel : paneles) {
				if (!panel.jSpinnerAnchoTamano.equals(fuente)) {
					panel.jSpinnerAnchoTamano.setValue(value);
				}
			}
			ajustandoAncho = false;
		}
	}
	void jSpinnerCadaXEtiqsStateChanged(ChangeEvent evt) {
		if (!ajustandoEtiquetas && CheckAplicarTodosGraficos.isSelected()) {
			ajustandoEtiquetas = true;
			JSpinner fuente = (JSpinner) evt.getSource();
			Object value = fuente.getValue();
			for (PanelRenraLia panel : paneles) {
				if (fuente.getName().equals("mcxe1")) {
					if (!panel.jSpinnerCadaXEtiqs1.equals(fuente)) panel.jSpinnerCadaXEtiqs1.setValue(value);
				} else {
					if (!panel.jSpinnerCadaXEtiqs.equals(fuente)) panel.jSpinnerCadaXEtiqs.setValue(value);
				}
			}
			ajustandoEtiquetas = false;
		}
	}
	void jSpinnerEscalaStateChanged(ChangeEvent evt) {
		if (!ajustandoEscala && CheckAplicarTodosGraficos.isSelected()) {
			ajustandoEscala = true;
			JSpinner fuente = (JSpinner) evt.getSource();
			Object value = fuente.getValue();
				boolean seleccion=false;
				PanelRenraLia p = paneles.get(jTabbedGraficos.getSelectedIndex());
				seleccion = p.checkProporcion.isSelected();
				for (PanelRenraLia panel : paneles) {
					if (!panel.equals(p)) {
						if (seleccion!=panel.checkProporcion.isSelected()) panel.checkProporcion.setSelected(seleccion);
					}
				}
			for (PanelRenraLia panel : paneles) {
				if (!panel.jSpinnerEscala.equals(fuente)) {
					panel.jSpinnerEscala.setValue(value);
				}
			}
			ajustandoEscala = false;
		}
	}
	void jSpinnerNumDecimalesStateChanged(ChangeEvent evt) {
		if (!ajustandoDecimales && CheckAplicarTodosGraficos.isSelected()) {
			ajustandoDecimales = true;
			JSpinner fuente = (JSpinner) evt.getSource();
			Object value = fuente.getValue();				
			for (PanelRenraLia panel : paneles) {
				if (!panel.jSpinnerNumDecimales.equals(fuente)) panel.jSpinnerNumDecimales.setValue(value);
			}
			ajustandoDecimales = false;
		}
	}
	void jTFTituloEjeHKeyTyped(KeyEvent evt, int eje) {
		String lb = prediceTexto(evt);
		manejador.setTituloEjeH(lb,eje);
		if (CheckAplicarTodosGraficos.isSelected()) {
			for (PanelRenraLia panel : paneles) {
				JTextField campo = eje == 0 ? panel.jTFTituloEjeH : panel.jTFTituloEjeH1;
				if (!campo.equals(evt.getSource())) campo.setText(lb);
			}
		}
	}
	void jTFTituloEjeVKeyTyped(KeyEvent evt) {
		String lb = prediceTexto(evt);
		manejador.setTituloEjeV(lb);
		if (CheckAplicarTodosGraficos.isSelected()) {
			for (PanelRenraLia panel : paneles) {
				if (!panel.jTFTituloEjeV.equals(evt.getSource())) panel.jTFTituloEjeV.setText(lb);
				}
		}
	}
	void jTFTituloGraficoKeyTyped(KeyEvent evt) {
		String lb = prediceTexto(evt);
		manejador.setTitulo(lb,jTabbedGraficos);
		if (CheckAplicarTodosGraficos.isSelected()) {
			for (PanelRenraLia panel : paneles) {
				if (!panel.jTFTituloGrafico.equals(evt.getSource())) panel.jTFTituloGrafico.setText(lb);
			}
		}
	}
	private void initComponents() {//GEN-BEGIN:initComponents
    	jTabbedGraficos = new javax.swing.JTabbedPane();
        botonCancelar = new JButton();
        botonAceptar = new JButton();
        botonRestaurar = new JButton();
        CheckAplicarTodosGraficos = new JCheckBox();
        botonGuardar = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(DialogoRenraLia.bundle
                .getString("TituloVentanaRenraLia.Text"));
        setIconImage(new ImageIcon(getClass().getResource("/renraLia/recursos/iconos/icono14x142.jpg")).getImage());
        setMinimumSize(new Dimension(567, 600));
        jTabbedGraficos.setFont(new Font("SansSerif", Font.PLAIN, 12));
        jTabbedGraficos.addChangeListener(new ChangeListener() {
        	public void stateChanged(ChangeEvent evt) {
        		jTabbedGraficosStateChanged(evt);
        	}
        });


        botonCancelar.setText(DialogoRenraLia.bundle
                .getString("LabelBotonCancelar.Text"));
        botonCancelar.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent evt) {
        		botonCancelarActionPerformed(evt);
        	}
        });
        botonCancelar.addKeyListener(new KeyAdapter() {
        	public void keyPressed(KeyEvent evt) {
        		botonCancelarKeyPressed(evt);
        	}
        });

        botonAceptar.setText(DialogoRenraLia.bundle
                .getString("LabelBotonAceptar.Text"));
        botonAceptar.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent evt) {
        		botonAceptarActionPerformed(evt);
        	}
        });
        botonAceptar.addKeyListener(new KeyAdapter() {
        	public void keyPressed(KeyEvent evt) {
        		botonAceptarKeyPressed(evt);
        	}
        });

        botonRestaurar.setText(DialogoRenraLia.bundle
                .getString("LabelBotonRestaurar.Text"));
        botonRestaurar.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent evt) {
        		botonRestaurarActionPerformed(evt);
        	}
        });
        botonRestaurar.addKeyListener(new KeyAdapter() {
        	public void keyPressed(KeyEvent evt) {
        		botonRestaurarKeyPressed(evt);
        	}
        });

        CheckAplicarTodosGraficos.setFont(new Font(
                "SansSerif", 0, 12));
        CheckAplicarTodosGraficos
                .setText(DialogoRenraLia.bundle
                        .getString("LabelAplicarTodosGraficos.Text"));
        CheckAplicarTodosGraficos.setHorizontalTextPosition(SwingConstants.LEFT);
        CheckAplicarTodosGraficos.addItemListener(new ItemListener() {
        	public void itemStateChanged(ItemEvent evt) {
        		CheckAplicarTodosGraficosItemStateChanged(evt);
        	}
        });

        botonGuardar.setText(DialogoRenraLia.bundle
                .getString("LabelBotonGuardar.Text"));
        botonGuardar.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent evt) {
        		botonGuardarActionPerformed(evt);
        	}
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
        	layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jTabbedGraficos, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 590, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(CheckAplicarTodosGraficos)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 101, Short.MAX_VALUE)
                        .addComponent(botonGuardar)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(botonAceptar)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(botonRestaurar)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(botonCancelar)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedGraficos, GroupLayout.DEFAULT_SIZE, 519, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(botonCancelar)
                    .addComponent(botonRestaurar)
                    .addComponent(botonAceptar)
                    .addComponent(CheckAplicarTodosGraficos)
                    .addComponent(botonGuardar))
                .addContainerGap())
        );

        pack();
    }// GEN-END:initComponents
	private void botonCancelarActionPerformed(ActionEvent evt) {

		if (parent != null && parent instanceof JFrame) {
			//Si la ventana de edición se ha lanzado desde el formulario (y no desde un gráfico en uso)
			//se deshacen los cambios hechos en el mismo
			botonRestaurarActionPerformed(evt);
		}
			imagenes = null;
			dispose();
	}
	private void botonAceptarActionPerformed(ActionEvent evt) {
		imagenes = new ArrayList<ImageIcon>();
		cartas = new ArrayList <JFreeChart>();
		for (int c=0; c < cartasOriginales.length; c++){
			getImagenes().add(c, paneles.get(c).getImage());
			getCartas().add(c, paneles.get(c).getChart());
		}
		dispose();
    }
	private void botonRestaurarActionPerformed(ActionEvent evt) {
		restaurando = true;
			for (PanelRenraLia panel : paneles){
				panel.checkMostrarValores.setSelected(false);
		}
		jTabbedGraficos.removeAll();
		paneles = new ArrayList<PanelRenraLia>();
		for (int c=0; c < cartasOriginales.length; c++){
			String titulo = tituloPestana(c);
			Plot p = cartasOriginales[c].getPlot();
			if (p instanceof CategoryPlot) {
				CategoryPlot cplot = (CategoryPlot)cartasOriginales[c].getPlot();
				int numItems = cartasOriginales[c].getPlot().getLegendItems().getItemCount();
				for (int i = 0; i < numItems; i++) {
					cplot.getRenderer().setSeriesPaint(i, paints.get(c).get(i));
					cplot.getRenderer().setSeriesStroke(i, strokes.get(c).get(i));
					cplot.getRenderer().setSeriesShape(i, shapes.get(c).get(i));
				}
			} else if (p instanceof PiePlot){
				PiePlot cplot = (PiePlot) cartasOriginales[c].getPlot();
				//Establecemos el color de cada sector serie a serie
				PieDataset datasetAntes = cplot.getDataset();
				for (int i=0; i < datasetAntes.getItemCount() ; i++) {
					cplot.setSectionPaint(datasetAntes.getKey(i), paints.get(c).get(i));
				}
			}
			paneles.add(new PanelRenraLia(this,cartasOriginales[c],anchos[c],altos[c]));
			paneles.get(c).scrollGrafico.setName(titulo);
			jTabbedGraficos.addTab(titulo, paneles.get(c));
			manejador.setCartasAModificar(paneles.get(0).getChart());
			manejador.setSeleccionada(0);
			CheckAplicarTodosGraficos.setSelected(false);
		}
		if (-1 != cadaXCat) {
			establecerCadaXCategorias(cadaXCat);
		}
		restaurando = false;
	}
	private void botonCancelarKeyPressed(KeyEvent evt) {
		botonKeyPressed(evt);
	}
	private void botonAceptarKeyPressed(KeyEvent evt) {
		botonKeyPressed(evt);
	}
	private void botonRestaurarKeyPressed(KeyEvent evt) {
		botonKeyPressed(evt);
	}
	private void CheckAplicarTodosGraficosItemStateChanged(ItemEvent evt) {
		if (CheckAplicarTodosGraficos.isSelected()) {
			cartasAModificar = new JFreeChart[cartasOriginales.length];
			for (int i=0; i < cartasOriginales.length;i++){
				cartasAModificar[i] = paneles.get(i).getChart();
			}
			manejador.setSeleccionada(jTabbedGraficos.getSelectedIndex());
		}else if (!CheckAplicarTodosGraficos.isSelected()) {
			cartasAModificar = new JFreeChart[1];
			cartasAModificar[0] = paneles.get(jTabbedGraficos.getSelectedIndex()).getChart();
			manejador.setSeleccionada(0);
		}
		manejador.setCartasAModificar(cartasAModificar);
	}
	private void jTabbedGraficosStateChanged(ChangeEvent evt) { 
		if (!restaurando) {
			if (!CheckAplicarTodosGraficos.isSelected()) {
				cartasAModificar = new JFreeChart[1];
				cartasAModificar[0] = paneles.get(jTabbedGraficos.getSelectedIndex()).getChart();
				manejador.setCartasAModificar(cartasAModificar);
				manejador.setSeleccionada(0);
			} else {
				manejador.setSeleccionada(jTabbedGraficos.getSelectedIndex());
			}
		}
	}
	private void botonGuardarActionPerformed(ActionEvent evt) { 
		rutasAlmacenamiento = new ArrayList <String>();
		int i=0, pestanaSeleccionada=jTabbedGraficos.getSelectedIndex();
		for (PanelRenraLia panel : paneles) {
			jTabbedGraficos.setSelectedComponent(panel);
			JFileChooser filechooser = new JFileChooser();
			String titulo =jTabbedGraficos.getTitleAt(i++);
			File f;
			if (ultGuardado!=null) {
				f = new File(ultGuardado.getParent(),titulo);	
			} else f = new File(titulo);
			filechooser.setSelectedFile(f);
			filechooser.setAcceptAllFileFilterUsed(false);
			filechooser.setFileFilter(new FileNameExtensionFilter("PNG (*.png)","png"));
			filechooser.setFileFilter(new FileNameExtensionFilter("JPEG (*.jpg)","jpg"));
			/**Preparamos el preview de la imagen*/
			JLabel visor = new JLabel();
			double anchoPre=(Double) panel.jSpinnerAnchoTamano.getValue();
			double altoPre=(Double) panel.jSpinnerAltoTamano.getValue();
			int ancho = (int) anchoPre;
			int alto = (int) altoPre;
	    	if (ancho > 250 || alto >161){
	    		double porcentA = 250.0 / ancho;
	    		double porcentB = 161.0 / alto;
	    		double porcent = Math.min(porcentA,porcentB);
	    		anchoPre = porcent * ancho;
	    		altoPre = porcent * alto;
	    	}
	    	ImageIcon imagen = new ImageIcon(panel.getImage().getImage().getScaledInstance((int)anchoPre,(int)altoPre,Image.SCALE_DEFAULT));
	    	visor.setPreferredSize(new Dimension((int)anchoPre,(int)altoPre));
			visor.setIcon(imagen);
			filechooser.setAccessory(visor);
			filechooser.setPreferredSize(new Dimension(533, 326));
			int returnVal;
			boolean repetir = true;
			int opcion;
			do {
				returnVal = filechooser.showSaveDialog(this);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					String name = filechooser.getSelectedFile().getName().trim();
					if (!name.toLowerCase().endsWith(".jpg") && !name.toLowerCase().endsWith(".png")) {
						FileNameExtensionFilter filtro = (FileNameExtensionFilter) filechooser.getFileFilter();
						name = name + "." + filtro.getExtensions()[0];
					}
					File fichero = new File(filechooser.getSelectedFile().getParent(), name);
					//Si el fichero existe y la opción de guardar es por defecto mostramos un diálogo de confirmación
					//de que queremos reemplazar el contenido.
					//Si se contesta  NO se vuelve mostrar el diálogo de guardar
					if (fichero.exists()) {
						opcion = JOptionPane.showConfirmDialog(this, "El archivo ya existe. \u00bfDesea sobreescribirlo?.", "Epidat", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
						if (opcion == JOptionPane.NO_OPTION){
							continue;
						}
					}
					if (fichero.getAbsolutePath().toLowerCase().endsWith(".jpg")) {
						try {
							ChartUtilities.saveChartAsJPEG(fichero, panel.getChart(), ancho, alto);
							repetir = false;
						} catch (IOException ex) {
							avisarErrorGuardado();
							repetir = true;
						}
					} else if (fichero.getAbsolutePath().toLowerCase().endsWith(".png")) {
						try {
							ChartUtilities.saveChartAsPNG(fichero, panel.getChart(), ancho, alto);
							repetir = false;
						} catch (IOException ex) {
							avisarErrorGuardado();
							repetir = true;
						}
					}
					if (!repetir) {
						getRutasAlmacenamiento().add(fichero.getPath());
						ultGuardado = fichero;
					}
				} else {
					getRutasAlmacenamiento().add(null);
					repetir = false;
				}
			} while (repetir);
		}
		jTabbedGraficos.setSelectedIndex(pestanaSeleccionada);
	}

	/** Avisa de que la imagen no se ha podido escribir. */
	private void avisarErrorGuardado() {
		String cadena = DialogoRenraLia.bundle.getString("DialogoRenraLia.mensaje1");
		String mensaje = MessageFormat.format(cadena,"\n");
		JOptionPane.showMessageDialog (parent,mensaje, "Epidat", JOptionPane.ERROR_MESSAGE);
	}

	/** Título de la pestaña de la carta c: el suyo o, si no tiene, el del bundle numerado cuando hay varias. */
	private String tituloPestana(int c) {
		String titulo = cartasOriginales[c].getTitle() != null ? cartasOriginales[c].getTitle().getText() : null;
		if (titulo==null || titulo.trim().equals("")) {
			titulo = bundle.getString("EtiquetaComun.mensaje1");
			if (cartasOriginales.length>1){
				titulo += " "+(c+1);
			}
		}
		return titulo;
	}

    private boolean sonTodosPlotsMismaClase() {
		for (int i=0; i < cartasOriginales.length-1; i++) {
			if (!cartasOriginales[i].getPlot().getClass().equals(cartasOriginales[i+1].getPlot().getClass())) return false;
		}
		return true;
	}
    
    static String prediceTexto(KeyEvent evt) {
		JTextField fuente = ((JTextField)evt.getSource());
		String label = fuente.getText();
		StringBuffer lb = new StringBuffer(label);
		char c = evt.getKeyChar();
		// Ctrl+C no modifica el texto
		if (c=='\u0003') {return label;}
		int pos = fuente.getCaretPosition();
		if (fuente.getSelectedText()!=null && fuente.getSelectedText().length()!=0) {
			int inicio = fuente.getSelectionStart();
			int fin = fuente.getSelectionEnd();
			lb.replace(inicio, fin, String.valueOf(c));
		} else lb.insert(pos, c);
		
		// Retroceso, suprimir y Ctrl+V no añaden carácter
		if (c == '\b' || c == '\u007f' || c == '\u0016') {
			lb.replace(pos, pos+1,"");
		}
		return lb.toString();
	}
    
	public ArrayList<String> getRutasAlmacenamiento() {
		return rutasAlmacenamiento;
	}
	
	public void establecerCadaXCategorias(int cadaXCategorias){
		cadaXCat=cadaXCategorias;
		for (PanelRenraLia panel : paneles){
			jTabbedGraficos.setSelectedComponent(panel);
			if (panel.jSpinnerCadaXEtiqs.isVisible()){
				panel.jSpinnerCadaXEtiqs.setValue(cadaXCategorias);
			}
			if (panel.jSpinnerCadaXEtiqs1.isVisible()){
				panel.jSpinnerCadaXEtiqs1.setValue(cadaXCategorias);
			}
			
		}
		jTabbedGraficos.setSelectedIndex(0);
	}

	public ArrayList <JFreeChart> getCartas() {
		return cartas;
	}
	
	static void botonKeyPressed(KeyEvent evt) {
        if (KeyEvent.VK_ENTER == evt.getKeyCode()) {
            JButton boton = (JButton)evt.getSource();
            boton.doClick();                                                         
        }
    }
	
	static void seleccFormattedTextField(ComponentEvent evt)
	{
		JFormattedTextField jCampo = (JFormattedTextField)evt.getSource();
        seleccText(jCampo);
	}
	
	static void seleccText(JTextField text)
	{
        text.setText(text.getText());
        text.selectAll();
        
	}
	
static void jFormattedTextFieldKeyTyped(KeyEvent evt)
	{
		JFormattedTextField campo = (JFormattedTextField)evt.getSource();
		char separador = new DecimalFormatSymbols().getDecimalSeparator();
		char punto = '.';
		int maxLength = 17;
		int maxEnt = 12;
		int maxFracc = 4;
		NumberFormatter nfer;
		NumberFormat nf;
		try
		{
			nfer = (NumberFormatter)campo.getFormatter();
			nf = (NumberFormat)nfer.getFormat();
			maxEnt = nf.getMaximumIntegerDigits();
			maxFracc = nf.getMaximumFractionDigits();
			maxLength = maxEnt;
			if (maxFracc != 0)
			{
				String secuencia = "" + separador;
				if (campo.getText() != null && campo.getText().contains(secuencia))
				{
					int inicio = 0;
					int posSeparador = campo.getText().indexOf(secuencia);
					int longitud = campo.getText().length();
					int ent = maxEnt;
					int fracc = maxFracc;
					 if (campo.getCaretPosition() > posSeparador)
					{
						ent = campo.getText().substring(inicio,posSeparador).length();
					}
					else if (campo.getCaretPosition() < posSeparador)
					{
						fracc = campo.getText().substring(posSeparador,longitud).length();
					}
					maxLength = ent + fracc + 1;
				}
				else if (evt.getKeyChar() == separador || evt.getKeyChar() == punto)
				{
					maxLength = campo.getText().length() + 1;
				}
			}
			if (campo.getText() != null && campo.getText().contains("-"))
			{
				maxLength++;
			}
			else if (evt.getKeyChar() == KeyEvent.VK_MINUS)
			{
				if (campo.getCaretPosition() == 0)
				{
					maxLength++;
				}
			}
		}
		catch (ClassCastException cce)
		{
			cce.printStackTrace();
		}
		if ((evt.getKeyChar() == separador || evt.getKeyChar() == punto) && maxFracc == 0)
		{
			evt.consume();
			return;
		}
		char c = evt.getKeyChar();
		if (c != KeyEvent.VK_BACK_SPACE && c != KeyEvent.VK_DELETE && c != KeyEvent.VK_ENTER && c != KeyEvent.VK_TAB)
		{
			if (campo.getSelectedText() == null && !evt.isActionKey() && campo.getText() != null && campo.getText().length() >= maxLength)
			{
				evt.consume();
				return ;
			}
		}
		if (separador != punto)
		{
			if (evt.getKeyChar() == punto)
			{
				evt.consume();
				String texto = campo.getText();
				StringBuffer sb = new StringBuffer(texto);
				if (campo.getSelectedText() == null)
				{
					if (texto.indexOf(separador) != -1)
					{
						return ;
					}
					sb.insert(campo.getCaretPosition(), ',');
				}
				else
				{
					int pos = texto.indexOf(separador);
					if (pos != -1 && (pos < campo.getSelectionStart() || pos >= campo.getSelectionEnd()))
					{
						return ;
					}
					sb.replace(campo.getSelectionStart(), campo.getSelectionEnd(), ",");

				}
				texto = sb.toString();
				campo.setText(texto);
			}
			return ;
		}
	}
	
	static void jFormattedTextFieldFocusLost(FocusEvent evt)
		{
			JFormattedTextField campoFormato = (JFormattedTextField)evt.getSource();
			String txt = campoFormato.getText();
			try
			{
				char separador = new DecimalFormatSymbols().getDecimalSeparator();
				if (separador == ',')
				{
					txt = txt.replace(".","");
					txt = txt.replace(',','.');
				}
				Double.parseDouble(txt);
			}
			catch (NumberFormatException nfe)
			{
				campoFormato.setValue(0.0);      
			}
		}

	private void addMouseMotionListenerTo(JComponent c) {
		if (c instanceof JPanel || c instanceof JTabbedPane) {
			c.addMouseMotionListener(dialogoMouseMotionListener);
		}
		for (Component componente :  c.getComponents()) {
			if (componente instanceof JComponent) {
				addMouseMotionListenerTo((JComponent) componente);
			}
		}
		
	}

	/**
	* Clase Interna encargada de gestionar el evento del ratón que hace posible mover el diálogo
	* a través de cualquiera de los controles de sus sub-categorías.
	* El evento básicamente mueve el diálogo en cualquier dirección y según la magnitud del desplazamiento.
	**/
	private static class DialogoRenraLiaMouseMotionListener implements MouseMotionListener {
		private boolean arrastrando = false;
		private int xAnteriorRaton, yAnteriorRaton;
		private JDialog dialogo;
		
		public DialogoRenraLiaMouseMotionListener(JDialog dialogo) {
			this.dialogo = dialogo;
		}
		
	    public void mouseDragged(MouseEvent e) {
			if (!arrastrando) {
				arrastrando = true;
				Point puntoInicial = new Point(e.getPoint());
				xAnteriorRaton = puntoInicial.x;
				yAnteriorRaton = puntoInicial.y;
			} 
			Point puntoActual = new Point(e.getPoint());
			Point posicionDialogo = new Point(dialogo.getLocation());
			dialogo.setBounds(posicionDialogo.x+(puntoActual.x-xAnteriorRaton),posicionDialogo.y+(puntoActual.y-yAnteriorRaton),dialogo.getSize().width,dialogo.getSize().height);
		}
	
	
	    public void mouseMoved(MouseEvent e) {
	    	arrastrando = false;
	    }
	}
}
