package renraLia.vistas;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Selector de colores: la rejilla de 40 colores de EpidatSwatchPanel y, debajo,
 * el color inicial a la izquierda y el seleccionado a la derecha.
 */
public class DialogoColores extends JDialog {

	/** Color elegido al pulsar Aceptar; null si se cancela o se cierra la ventana. */
	private Color color;

	public static ResourceBundle bundle = ResourceBundle.getBundle("renraLia/internacionalizacion/Bundle");

	/**
	 * Constructor: en modo modal no vuelve hasta que el diálogo se cierra, de modo
	 * que el llamante lee getColor() a continuación.
	 * @param padre Dialogo padre de este objeto.
	 * @param modal Define si la ventana es modal o normal.
	 * @param colorInicial Color con el que se abre el selector.
	 */
	public DialogoColores(JDialog padre, boolean modal, Color colorInicial) {
		super(padre, modal);
		panelColores = new EpidatSwatchPanel(colorInicial);
		initComponents();
		pack();
		setLocation(padre.getX() + padre.getWidth() / 2 - getWidth() / 2,
				padre.getY() + padre.getHeight() / 2 - getHeight() / 2);
		setVisible(true);
	}

	public Color getColor() {
		return color;
	}

	private void initComponents() {
		botonAceptar = new JButton();
		botonCancelar = new JButton();
		JPanel panelSeleccionado = panelColores.getEpidatPanelSeleccionado();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(bundle.getString("TituloColores.Text"));
		setResizable(false);
		// 8 columnas y 5 filas de 20 píxeles con un hueco de 1 entre ellas
		panelColores.setPreferredSize(new Dimension(167, 104));
		panelSeleccionado.setPreferredSize(new Dimension(167, 24));
		panelSeleccionado.setBorder(BorderFactory.createLineBorder(Color.gray));

		botonAceptar.setText(bundle.getString("LabelBotonAceptar.Text"));
		botonAceptar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				color = panelColores.getColorSeleccionado();
				dispose();
			}
		});
		botonCancelar.setText(bundle.getString("LabelBotonCancelar.Text"));
		botonCancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dispose();
			}
		});
		KeyAdapter teclas = new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				DialogoRenraLia.botonKeyPressed(evt);
			}
		};
		botonAceptar.addKeyListener(teclas);
		botonCancelar.addKeyListener(teclas);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(panelColores, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(panelSeleccionado, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGroup(layout.createSequentialGroup()
						.addComponent(botonAceptar)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(botonCancelar)))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(panelColores, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(panelSeleccionado, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(botonAceptar)
					.addComponent(botonCancelar))
				.addContainerGap())
		);
	}

	JButton botonAceptar;
	JButton botonCancelar;
	EpidatSwatchPanel panelColores;
}
