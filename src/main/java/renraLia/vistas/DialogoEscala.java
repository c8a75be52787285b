/*
 * Shows a dialog that edits the numeric scale of one axis of the chart selected in a
 * CartasHandler, either the vertical range axis or the horizontal domain axis. The constructor
 * reads the axis bounds, tick size and logarithmic flag, keeps a copy as the initial values, and
 * loads them into formatted fields on two card panels: one for a linear scale (minimum, maximum,
 * step) and one for a logarithmic scale (minimum, maximum). The checkbox switches between the
 * cards. Accept checks the values, stores them, and calls the handler only when something changed.
 * The getters expose the result once the dialog closes.
 */
package renraLia.vistas;

import renraLia.util.CartasHandler;

import java.awt.CardLayout;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.LogarithmicAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.XYPlot;

/**
 * Clase auxiliar de DialogoRenraLia. Se encarga de realizar los cambios
 * referentes a la escala de los ejes horizontal y vertical.
 * 
 */
public class DialogoEscala extends javax.swing.JDialog {

	// Atributos privados

	// Maximo, minimo y paso seleccionados por el usuario.
	private Double maximo, maximoInicial;
	/**
	 * Each value is kept twice: the working copy that Accept overwrites, and the Inicial copy
	 * taken from the axis, which Accept compares against to decide whether the handler must be
	 * called.
	 */
	private Double minimo, minimoInicial;
	private Double paso, pasoInicial;
	private boolean escalaLog, escalaLogInicial; // escala logaritmica
	/**
	 * Gives the chart to edit when the dialog opens, and receives the new scale through
	 * setEscalaEjeV or setEscalaEjeH.
	 */
	private CartasHandler manejador; // manejador de las cartas
	private JFreeChart carta; // carta donde se realizaran los cambios
	/**
	 * Holds "V" for the vertical range axis or "H" for the horizontal domain axis; the constructor
	 * closes the dialog for any other value.
	 */
	private String tipoEje;

	// Atriobutos publicos
	public static ResourceBundle bundle = ResourceBundle
			.getBundle("renraLia/internacionalizacion/Bundle");

	/**
	 * Contructor del dialogo
	 */
	public DialogoEscala(javax.swing.JDialog parent, boolean modal,
			String titulo, CartasHandler manejador, String tipoEje) {
		// The components are built before the chart is read, because the steps below write the
		// axis values into the fields.
		super(parent, modal);
		initComponents();
		setTitle(titulo);
		this.tipoEje = tipoEje;
		this.manejador = manejador;
		// Only this chart is read and compared; changes go to the handler, not straight to the
		// chart.
		carta = manejador.getCartaSeleccionada();

		// LogarithmicAxis is a subclass of NumberAxis in JFreeChart, so one variable holds both
		// kinds of axis and the instanceof test below can tell them apart.
		NumberAxis eje;

		Plot plot = carta.getPlot();
		// For "V" the range axis is used, and both XY and category plots have one. For "H" only XY
		// plots are accepted, since a category plot's domain axis holds categories rather than
		// numbers.
		if (tipoEje.equals("V")) {

			if (plot instanceof XYPlot) {
				eje = (NumberAxis) carta.getXYPlot().getRangeAxis();
			} else if (plot instanceof CategoryPlot) {
				eje = (NumberAxis) carta.getCategoryPlot().getRangeAxis();
			} else {
				// On this path the dialog closes without showing, and maximo, minimo and paso are
				// never set, so the getters return null.
				this.dispose();
				return;
			}

		} else if (tipoEje.equals("H")) {
			if (plot instanceof XYPlot) {
				eje = (NumberAxis) carta.getXYPlot().getDomainAxis();
			} else {
				this.dispose();
				return;
			}
		} else {
			this.dispose();
			return;
		}

		// Se obtienen los valores iniciales de la carta
		minimoInicial = minimo = eje.getLowerBound();
		maximoInicial = maximo = eje.getUpperBound();
		// The step comes from the axis tick unit size. For example, an axis with ticks every 0.5
		// opens with 0.5 in the step field.
		pasoInicial = paso = eje.getTickUnit().getSize();
		escalaLogInicial = escalaLog = eje instanceof LogarithmicAxis;

		// Se muestran los valores iniciales de la carta en los
		// FormaterTextField
		jFTFMaximoS.setValue(maximo);
		jFTFMinimoS.setValue(minimo);
		jFTFMaximo.setValue(maximo);
		jFTFMinimo.setValue(minimo);
		jFTFPaso.setValue(paso);
		// The checkbox starts unselected, so selecting it here fires its item listener and brings
		// up the logarithmic card before the dialog appears. When the value is false nothing
		// changes and the linear card stays in front.
		jCheckEscala.setSelected(escalaLog);

		// Se sitúa la ventana donde el usuario vea que es consecuencia
		// del boton que lo ha llamado.
		int locx = parent.getX() + parent.getWidth() / 2 - getWidth() / 2;
		int locy = parent.getY() + parent.getHeight() / 2 - getHeight() / 2;
		setLocation(locx, locy);
		// With modal set to true this call blocks until the dialog is disposed, so the caller can
		// read the getters as soon as the constructor returns.
		setVisible(true);
	}

	/**
	 * Metodo de acceso a los valores insertados por el usuario.
	 * 
	 * @return maximo. Maximo seleccionado por el usuario.
	 */
	public Double getMaximo() {
		// Returns the axis value read at opening if the user cancels or closes the window, or the
		// checked value if Accept succeeded.
		return maximo;
	}

	/**
	 * Metodo de acceso a los valores insertados por el usuario.
	 * 
	 * @return minimo. Minimo seleccionado por el usuario.
	 */
	public Double getMinimo() {
		return minimo;
	}

	/**
	 * Metodo de acceso a los valores insertados por el usuario.
	 * 
	 * @return paso. Paso seleccionado por el usuario.
	 */
	public Double getPaso() {
		return paso;
	}

	/**
	 * Metodo de acceso al tipo de escala.
	 * 
	 * @return True si la escala es logaritmica.
	 */
	public boolean getEscala() {
		// True when the axis was logarithmic at opening, or when the user accepted with the
		// logarithmic checkbox selected.
		return escalaLog;
	}

	/**
	 * Crea y dispone los componentes del dialogo.
	 */
	private void initComponents() {// GEN-BEGIN:initComponents
		// Every numeric field uses PanelRenraLia.formatoDecimales04, so the type of the value a
		// field returns depends on how that format parses the text. botonAceptarActionPerformed
		// relies on this.
		botonAceptar = new javax.swing.JButton();
		botonCancelar = new javax.swing.JButton();
		jCheckEscala = new javax.swing.JCheckBox();
		jPanelContenedor = new javax.swing.JPanel();
		jPanelNoSelec = new javax.swing.JPanel();
		// All five numeric fields share the decimal format from PanelRenraLia, so the values
		// they hold depend on that format.
		jFTFMinimo = new javax.swing.JFormattedTextField(
				PanelRenraLia.formatoDecimales04);
		jFTFMaximo = new javax.swing.JFormattedTextField(
				PanelRenraLia.formatoDecimales04);
		jFTFPaso = new javax.swing.JFormattedTextField(
				PanelRenraLia.formatoDecimales04);
		jLabel1 = new javax.swing.JLabel();
		jLabel4 = new javax.swing.JLabel();
		jLabel6 = new javax.swing.JLabel();
		jPanelSelec = new javax.swing.JPanel();
		jFTFMinimoS = new javax.swing.JFormattedTextField(
				PanelRenraLia.formatoDecimales04);
		jFTFMaximoS = new javax.swing.JFormattedTextField(
				PanelRenraLia.formatoDecimales04);
		jLabel2 = new javax.swing.JLabel();
		jLabel5 = new javax.swing.JLabel();

		// Closing the window works like Cancel: the dialog is disposed and the working values keep
		// their initial copies.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setIconImage((new javax.swing.ImageIcon(getClass().getResource(
				"/renraLia/recursos/iconos/icono14x142.jpg"))).getImage());
		setResizable(false);
		// The visible texts come from the shared resource bundle, so every key used here must
		// exist in it.
		botonAceptar.setText(bundle.getString("LabelBotonAceptar.Text"));
		botonAceptar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				botonAceptarActionPerformed(evt);
			}
		});
		// Key presses on both buttons go to DialogoRenraLia.botonKeyPressed, so these buttons
		// behave like those in the other dialogs.
		botonAceptar.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				botonAceptarKeyPressed(evt);
			}
		});

		botonCancelar.setText(bundle.getString("LabelBotonCancelar.Text"));
		botonCancelar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				botonCancelarActionPerformed(evt);
			}
		});
		botonCancelar.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				botonCancelarKeyPressed(evt);
			}
		});

		jCheckEscala.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
		jCheckEscala.setText(bundle.getString("LabelEscalaLogaritmica.Text"));
		// The item listener is the only thing that switches cards. It also runs when the
		// constructor sets the checkbox from code.
		jCheckEscala.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				jCheckEscalaItemStateChanged(evt);
			}
		});

		// A CardLayout shows the first card added at the start, and that card is jPanelNoSelec
		// (linear). jCheckEscalaItemStateChanged casts this layout back to CardLayout, so it must
		// stay a CardLayout.
		jPanelContenedor.setLayout(new java.awt.CardLayout());
		jPanelNoSelec.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
		jFTFMinimo.setHorizontalAlignment(SwingConstants.RIGHT);
		jFTFMinimo.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
		// These zeros are placeholders that the constructor replaces with the axis values.
		jFTFMinimo.setValue(new Double(0.0));
		// Each field gets the same focus and key handlers, which pass only the event to the static
		// helpers in DialogoRenraLia.
		jFTFMinimo.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				jFTFMinimoFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				jFTFMinimoFocusLost(evt);
			}
		});
		jFTFMinimo.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(java.awt.event.KeyEvent evt) {
				jFTFMinimoKeyTyped(evt);
			}
		});

		jFTFMaximo.setHorizontalAlignment(SwingConstants.RIGHT);
		jFTFMaximo.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
		jFTFMaximo.setValue(new Double(0));
		jFTFMaximo.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				jFTFMaximoFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				jFTFMaximoFocusLost(evt);
			}
		});
		jFTFMaximo.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(java.awt.event.KeyEvent evt) {
				jFTFMaximoKeyTyped(evt);
			}
		});

		jFTFPaso.setHorizontalAlignment(SwingConstants.RIGHT);
		jFTFPaso.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
		jFTFPaso.setValue(new Double(0));
		jFTFPaso.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				jFTFPasoFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				jFTFPasoFocusLost(evt);
			}
		});
		jFTFPaso.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(java.awt.event.KeyEvent evt) {
				jFTFPasoKeyTyped(evt);
			}
		});

		jLabel1.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
		jLabel1.setText(bundle.getString("LabelMinimo.Text") + ":");
		jLabel4.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
		jLabel4.setText(bundle.getString("LabelMaximo.Text") + ":");
		jLabel6.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12));
		jLabel6.setText(bundle.getString("LabelPaso.Text") + ":");
		javax.swing.GroupLayout jPanelNoSelecLayout = new javax.swing.GroupLayout(
				jPanelNoSelec);
		jPanelNoSelec.setLayout(jPanelNoSelecLayout);
		jPanelNoSelecLayout
				.setHorizontalGroup(jPanelNoSelecLayout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								javax.swing.GroupLayout.Alignment.TRAILING,
								jPanelNoSelecLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanelNoSelecLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(
																jPanelNoSelecLayout
																		.createSequentialGroup()
																		.addComponent(
																				jLabel1)
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				jFTFMinimo,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				72,
																				Short.MAX_VALUE))
														.addGroup(
																jPanelNoSelecLayout
																		.createSequentialGroup()
																		.addGroup(
																				jPanelNoSelecLayout
																						.createParallelGroup(
																								javax.swing.GroupLayout.Alignment.LEADING)
																						.addComponent(
																								jLabel4)
																						.addComponent(
																								jLabel6))
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addGroup(
																				jPanelNoSelecLayout
																						.createParallelGroup(
																								javax.swing.GroupLayout.Alignment.LEADING)
																						.addComponent(
																								jFTFPaso,
																								javax.swing.GroupLayout.DEFAULT_SIZE,
																								72,
																								Short.MAX_VALUE)
																						.addComponent(
																								jFTFMaximo,
																								javax.swing.GroupLayout.DEFAULT_SIZE,
																								72,
																								Short.MAX_VALUE))))));
		jPanelNoSelecLayout
				.setVerticalGroup(jPanelNoSelecLayout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanelNoSelecLayout
										.createSequentialGroup()
										.addGroup(
												jPanelNoSelecLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(jLabel1)
														.addComponent(
																jFTFMinimo,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanelNoSelecLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(jLabel4)
														.addComponent(
																jFTFMaximo,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanelNoSelecLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(jLabel6)
														.addComponent(
																jFTFPaso,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE))));

		// The name "card3" must match the string used in jCheckEscalaItemStateChanged to show the
		// linear panel.
		jPanelContenedor.add(jPanelNoSelec, "card3");

		// The logarithmic panel has no step field, because Accept fixes the step at 1 on this
		// scale.
		jPanelSelec.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
		jFTFMinimoS.setHorizontalAlignment(SwingConstants.RIGHT);
		jFTFMinimoS.setValue(new Double(0));
		jFTFMinimoS.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				jFTFMinimoSFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				jFTFMinimoSFocusLost(evt);
			}
		});
		jFTFMinimoS.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(java.awt.event.KeyEvent evt) {
				jFTFMinimoSKeyTyped(evt);
			}
		});

		jFTFMaximoS.setHorizontalAlignment(SwingConstants.RIGHT);
		jFTFMaximoS.setValue(new Double(0));
		jFTFMaximoS.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				jFTFMaximoSFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				jFTFMaximoSFocusLost(evt);
			}
		});
		jFTFMaximoS.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(java.awt.event.KeyEvent evt) {
				jFTFMaximoSKeyTyped(evt);
			}
		});

		jLabel2.setFont(new java.awt.Font("Times New Roman", java.awt.Font.BOLD, 11));
		jLabel2.setText("M\u00c3\u00adnimo:");
		jLabel5.setFont(new java.awt.Font("Times New Roman", java.awt.Font.BOLD, 11));
		jLabel5.setText("M\u00c3\u00a1ximo:");
		javax.swing.GroupLayout jPanelSelecLayout = new javax.swing.GroupLayout(
				jPanelSelec);
		jPanelSelec.setLayout(jPanelSelecLayout);
		jPanelSelecLayout
				.setHorizontalGroup(jPanelSelecLayout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanelSelecLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanelSelecLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(
																jPanelSelecLayout
																		.createSequentialGroup()
																		.addComponent(
																				jLabel2)
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				jFTFMinimoS,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				91,
																				javax.swing.GroupLayout.PREFERRED_SIZE))
														.addGroup(
																jPanelSelecLayout
																		.createSequentialGroup()
																		.addComponent(
																				jLabel5)
																		.addPreferredGap(
																				javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				jFTFMaximoS,
																				javax.swing.GroupLayout.DEFAULT_SIZE,
																				90,
																				Short.MAX_VALUE)))
										.addContainerGap()));
		jPanelSelecLayout
				.setVerticalGroup(jPanelSelecLayout
						.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanelSelecLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												jPanelSelecLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(jLabel2)
														.addComponent(
																jFTFMinimoS,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(
												jPanelSelecLayout
														.createParallelGroup(
																javax.swing.GroupLayout.Alignment.BASELINE)
														.addComponent(jLabel5)
														.addComponent(
																jFTFMaximoS,
																javax.swing.GroupLayout.PREFERRED_SIZE,
																javax.swing.GroupLayout.DEFAULT_SIZE,
																javax.swing.GroupLayout.PREFERRED_SIZE))
										.addContainerGap(19, Short.MAX_VALUE)));

		// The name "card2" must match the string used in jCheckEscalaItemStateChanged to show the
		// logarithmic panel.
		jPanelContenedor.add(jPanelSelec, "card2");

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(
				getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addGroup(
										layout.createParallelGroup(
												javax.swing.GroupLayout.Alignment.LEADING)
												.addGroup(
														layout.createSequentialGroup()
																.addGap(31, 31,
																		31)
																.addComponent(
																		jCheckEscala))
												.addGroup(
														layout.createParallelGroup(
																javax.swing.GroupLayout.Alignment.TRAILING,
																false)
																.addGroup(
																		javax.swing.GroupLayout.Alignment.LEADING,
																		layout.createSequentialGroup()
																				.addContainerGap()
																				.addComponent(
																						botonAceptar)
																				.addPreferredGap(
																						javax.swing.LayoutStyle.ComponentPlacement.RELATED,
																						javax.swing.GroupLayout.DEFAULT_SIZE,
																						Short.MAX_VALUE)
																				.addComponent(
																						botonCancelar))
																.addGroup(
																		javax.swing.GroupLayout.Alignment.LEADING,
																		layout.createSequentialGroup()
																				.addGap(6,
																						6,
																						6)
																				.addComponent(
																						jPanelContenedor,
																						javax.swing.GroupLayout.PREFERRED_SIZE,
																						176,
																						javax.swing.GroupLayout.PREFERRED_SIZE))))
								.addContainerGap(
										javax.swing.GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));
		layout.setVerticalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(jPanelContenedor,
										javax.swing.GroupLayout.PREFERRED_SIZE,
										97,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(jCheckEscala)
								.addGap(7, 7, 7)
								.addGroup(
										layout.createParallelGroup(
												javax.swing.GroupLayout.Alignment.BASELINE)
												.addComponent(botonAceptar)
												.addComponent(botonCancelar))
								.addContainerGap(
										javax.swing.GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));
		// pack() sets the dialog size, and the constructor needs it to centre the dialog.
		pack();
	}// GEN-END:initComponents

	/**
	 * Metodo que actualiza la unidad de medida del eje seleccionada por el
	 * usuario.
	 */
	private void botonAceptarActionPerformed(java.awt.event.ActionEvent evt) {

		// The checkbox state decides which card's fields are read, so text typed on the hidden
		// card is ignored.
		double nuevoMaximo = 0, nuevoMinimo = 0, nuevoPaso = 0;

		// Se obtiene el maximo seleccionado por el usuario.
		try {
			if (jCheckEscala.isSelected()) {
				nuevoMaximo = (Double) jFTFMaximoS.getValue();
			} else {
				nuevoMaximo = (Double) jFTFMaximo.getValue();
			}
		} catch (ClassCastException cce) {
			if (jCheckEscala.isSelected()) {
				nuevoMaximo = ((Long) jFTFMaximoS.getValue()).longValue();
			} else {
				nuevoMaximo = ((Long) jFTFMaximo.getValue()).longValue();
			}
		}

		// Se obtiene el minimo seleccionado por el usuario.
		try {
			if (jCheckEscala.isSelected()) {
				nuevoMinimo = (Double) jFTFMinimoS.getValue();
			} else {
				nuevoMinimo = (Double) jFTFMinimo.getValue();
			}
		} catch (ClassCastException cce) {
			if (jCheckEscala.isSelected()) {
				nuevoMinimo = ((Long) jFTFMinimoS.getValue()).longValue();
			} else {
				nuevoMinimo = ((Long) jFTFMinimo.getValue()).longValue();
			}
		}

		// Se obtiene el paso seleccionado por el usuario.
		try {
			// On the logarithmic scale the step is always 1, and the step field is not read.
			if (jCheckEscala.isSelected()) {
				nuevoPaso = 1;
			} else {
				nuevoPaso = (Double) jFTFPaso.getValue();
			}
		} catch (ClassCastException cce) {
			if (jCheckEscala.isSelected()) {
				nuevoPaso = 1;
			} else {
				nuevoPaso = ((Long) jFTFPaso.getValue()).longValue();
			}
		}

		// El minimo para la escala logaritmica debe ser mayor que 0
		if (jCheckEscala.isSelected() && nuevoMinimo <= 0) {
			JOptionPane.showMessageDialog(this, bundle
					.getString("DialogoEscala.mensaje1") + ".",
					"Epidat-" + bundle.getString("DialogoEscala.mensaje2"),
					JOptionPane.WARNING_MESSAGE);
			return;
		}

		// El minimo no puede ser mayor que el maximo
		if (nuevoMinimo > nuevoMaximo) {
			JOptionPane.showMessageDialog(this, bundle
					.getString("DialogoEscala.mensaje3") + ".",
					"Epidat-" + bundle.getString("DialogoEscala.mensaje2"),
					JOptionPane.WARNING_MESSAGE);
			return;
		}

		// El paso no puede superar la diferencia entre el maximo y el minimo
		if (!jCheckEscala.isSelected() && nuevoPaso > (nuevoMaximo - nuevoMinimo)) {
			JOptionPane.showMessageDialog(this, bundle
					.getString("DialogoEscala.mensaje4") + ".", "Epidat-"
					+ bundle.getString("DialogoEscala.mensaje2"),
					JOptionPane.WARNING_MESSAGE);
			return;
		}

		// El paso debe ser mayor que 0
		if (nuevoPaso <= 0) {
			JOptionPane.showMessageDialog(this, bundle
					.getString("DialogoEscala.mensaje5") + ".",
					"Epidat-" + bundle.getString("DialogoEscala.mensaje2"),
					JOptionPane.WARNING_MESSAGE);
			return;
		}

		// The fields are written only after every check has passed, so the getters never return a
		// set of values that failed a check.
		maximo = nuevoMaximo;
		minimo = nuevoMinimo;
		paso = nuevoPaso;
		escalaLog = jCheckEscala.isSelected();

		// Si se han realizado cambios se actualiza el eje
		if (Double.compare(maximo, maximoInicial) != 0
				|| Double.compare(minimo, minimoInicial) != 0
				|| Double.compare(paso, pasoInicial) != 0
				|| escalaLog != escalaLogInicial) {
			// tipoEje is only "V" or "H" here, because the constructor disposes the dialog before
			// showing it for any other value.
			if (tipoEje.equals("V")) {
				manejador.setEscalaEjeV(minimo, maximo, paso, escalaLog);
			} else if (tipoEje.equals("H")) {
				manejador.setEscalaEjeH(minimo, maximo, paso, escalaLog);
			}
		}

		// Disposing ends the modal wait in the constructor, so the caller continues and can read
		// the getters.
		this.dispose();
	}// GEN-LAST:event_botonAceptarActionPerformed

	/**
	 * Metodo que cierra el dialogo sin realizar ningun cambio.
	 */
	private void botonCancelarActionPerformed(java.awt.event.ActionEvent evt) {
		// The working values still hold the initial copies, so a caller reading the getters after
		// Cancel gets the axis values from opening.
		this.dispose();
	}// GEN-LAST:event_botonCancelarActionPerformed

	/**
	 * Metodo que coge todo el texto del jFormattedTextField cuando obtiene el
	 * foco.
	 */
	private void jFTFMinimoFocusGained(java.awt.event.FocusEvent evt) {
		// All focus and key handlers share static helpers in DialogoRenraLia and pass them only
		// the event, so one helper serves all five fields.
		DialogoRenraLia.seleccFormattedTextField(evt);
	}// GEN-LAST:event_jFTFMinimoFocusGained

	/**
	 * Metodo que coge todo el texto del jFormattedTextField cuando obtiene el
	 * foco.
	 */
	private void jFTFMaximoFocusGained(java.awt.event.FocusEvent evt) {
		DialogoRenraLia.seleccFormattedTextField(evt);
	}// GEN-LAST:event_jFTFMaximoFocusGained

	/**
	 * Metodo que coge todo el texto del jFormattedTextField cuando obtiene el
	 * foco.
	 */
	private void jFTFPasoFocusGained(java.awt.event.FocusEvent evt) {
		DialogoRenraLia.seleccFormattedTextField(evt);
	}// GEN-LAST:event_jFTFPasoFocusGained

	/**
	 * Si el usuario ha dejado el jFTextField vacio se le mete un 0.
	 */
	private void jFTFMinimoFocusLost(java.awt.event.FocusEvent evt) {
		DialogoRenraLia.jFormattedTextFieldFocusLost(evt);
	}// GEN-LAST:event_jFTFMinimoFocusLost

	/**
	 * Si el usuario ha dejado el jFTextField vacio se le mete un 0.
	 */
	private void jFTFMaximoFocusLost(java.awt.event.FocusEvent evt) {
		DialogoRenraLia.jFormattedTextFieldFocusLost(evt);
	}// GEN-LAST:event_jFTFMaximoFocusLost

	/**
	 * Si el usuario ha dejado el jFTextField vacio se le mete un 0.
	 */
	private void jFTFPasoFocusLost(java.awt.event.FocusEvent evt) {
		DialogoRenraLia.jFormattedTextFieldFocusLost(evt);
	}// GEN-LAST:event_jFTFPasoFocusLost

	/**
	 * Metodo que no permite que se insertem patrones no reconocidos como
	 * decimales.
	 */
	private void jFTFMinimoKeyTyped(java.awt.event.KeyEvent evt) {
		DialogoRenraLia.jFormattedTextFieldKeyTyped(evt);
	}// GEN-LAST:event_jFTFMinimoKeyTyped

	/**
	 * Metodo que no permite que se insertem patrones no reconocidos como
	 * decimales.
	 */
	private void jFTFMaximoKeyTyped(java.awt.event.KeyEvent evt) {
		DialogoRenraLia.jFormattedTextFieldKeyTyped(evt);
	}// GEN-LAST:event_jFTFMaximoKeyTyped

	/**
	 * Metodo que no permite que se insertem patrones no reconocidos como
	 * decimales.
	 */
	private void jFTFPasoKeyTyped(java.awt.event.KeyEvent evt) {
		DialogoRenraLia.jFormattedTextFieldKeyTyped(evt);
	}// GEN-LAST:event_jFTFPasoKeyTyped

	private void jCheckEscalaItemStateChanged(java.awt.event.ItemEvent evt) {
		// This cast works because initComponents gives jPanelContenedor a CardLayout.
		CardLayout cl = (CardLayout) (jPanelContenedor.getLayout());

		// Switching cards does not copy values between them. Each card keeps its own edits, and
		// Accept reads only the card that matches the checkbox.
		if (jCheckEscala.isSelected()) {
			// "card2" is jPanelSelec, the logarithmic panel with only minimum and maximum.
			cl.show(jPanelContenedor, "card2");
		} else {
			// "card3" is jPanelNoSelec, the linear panel with minimum, maximum and step.
			cl.show(jPanelContenedor, "card3");
		}
	}// GEN-LAST:event_jCheckEscalaItemStateChanged

	/**
	 * Metodo que coge todo el texto del jFormattedTextField cuando obtiene el
	 * foco.
	 */
	private void jFTFMinimoSFocusGained(java.awt.event.FocusEvent evt) {
		DialogoRenraLia.seleccFormattedTextField(evt);
	}// GEN-LAST:event_jFTFMinimoSFocusGained

	/**
	 * Si el usuario ha dejado el jFTextField vacio se le mete un 0.
	 */
	private void jFTFMinimoSFocusLost(java.awt.event.FocusEvent evt) {
		DialogoRenraLia.jFormattedTextFieldFocusLost(evt);
	}// GEN-LAST:event_jFTFMinimoSFocusLost

	/**
	 * Metodo que no permite que se inserten patrones no reconocidos como
	 * decimales.
	 */
	private void jFTFMinimoSKeyTyped(java.awt.event.KeyEvent evt) {
		DialogoRenraLia.jFormattedTextFieldKeyTyped(evt);
	}// GEN-LAST:event_jFTFMinimoSKeyTyped

	/**
	 * Metodo que coge todo el texto del jFormattedTextField cuando obtiene el
	 * foco.
	 */
	private void jFTFMaximoSFocusGained(java.awt.event.FocusEvent evt) {
		DialogoRenraLia.seleccFormattedTextField(evt);
	}// GEN-LAST:event_jFTFMaximoSFocusGained

	/**
	 * Si el usuario ha dejado el jFTextField vacio se le mete un 0.
	 */
	private void jFTFMaximoSFocusLost(java.awt.event.FocusEvent evt) {
		DialogoRenraLia.jFormattedTextFieldFocusLost(evt);
	}// GEN-LAST:event_jFTFMaximoSFocusLost

	/**
	 * Metodo que no permite que se insertem patrones no reconocidos como
	 * decimales.
	 */
	private void jFTFMaximoSKeyTyped(java.awt.event.KeyEvent evt) {
		DialogoRenraLia.jFormattedTextFieldKeyTyped(evt);
	}// GEN-LAST:event_jFTFMaximoSKeyTyped

	/**
	 * Sends key presses on Accept to the shared button helper in DialogoRenraLia.
	 */
	private void botonAceptarKeyPressed(java.awt.event.KeyEvent evt) {
		DialogoRenraLia.botonKeyPressed(evt);
	}

	private void botonCancelarKeyPressed(java.awt.event.KeyEvent evt) {
		DialogoRenraLia.botonKeyPressed(evt);
	}

	/**
	 * The buttons and the five numeric fields have no access modifier, so other classes in this
	 * package can reach them. The labels, panels and checkbox are private.
	 */
	JButton botonAceptar;
	JButton botonCancelar;
	private JCheckBox jCheckEscala;
	JFormattedTextField jFTFMaximo;
	/**
	 * The fields ending in S belong to the logarithmic card, and the others to the linear card.
	 */
	JFormattedTextField jFTFMaximoS;
	JFormattedTextField jFTFMinimo;
	JFormattedTextField jFTFMinimoS;
	JFormattedTextField jFTFPaso;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	/**
	 * Holds both cards under the names "card2" and "card3".
	 */
	private JPanel jPanelContenedor;
	private JPanel jPanelNoSelec;
	private JPanel jPanelSelec;
}
