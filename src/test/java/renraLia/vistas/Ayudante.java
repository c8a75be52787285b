package renraLia.vistas;

import renraLia.ejemplo.EjemploRenraLia;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.jfree.chart.JFreeChart;

/** Utilidades de las pruebas: abrir el editor y contestar a sus diálogos modales. */
class Ayudante {

	/** Ejecuta en el hilo de eventos y espera; devuelve el resultado. */
	static <T> T enEdt(final Callable<T> tarea) throws Exception {
		final AtomicReference<T> resultado = new AtomicReference<T>();
		final AtomicReference<Exception> error = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					resultado.set(tarea.call());
				} catch (Exception e) {
					error.set(e);
				}
			}
		});
		if (error.get() != null) throw error.get();
		return resultado.get();
	}

	static void enEdt(final Runnable tarea) throws Exception {
		SwingUtilities.invokeAndWait(tarea);
	}

	/** Cartas del ejemplo de los tipos indicados. */
	static JFreeChart[] cartas(String... tipos) {
		JFreeChart[] cartas = new JFreeChart[tipos.length];
		for (int i = 0; i < tipos.length; i++) {
			cartas[i] = EjemploRenraLia.crearCarta(tipos[i]);
		}
		return cartas;
	}

	/** Abre el editor, no modal, sobre cartas del ejemplo. */
	static DialogoRenraLia abrir(String... tipos) throws Exception {
		return abrir(cartas(tipos));
	}

	static DialogoRenraLia abrir(final JFreeChart... cartas) throws Exception {
		return enEdt(new Callable<DialogoRenraLia>() {
			public DialogoRenraLia call() {
				DialogoRenraLia dialogo = new DialogoRenraLia(new JFrame(), false, 500, 300, cartas);
				dialogo.setVisible(true);
				return dialogo;
			}
		});
	}

	static void cerrarTodo() throws Exception {
		enEdt(new Runnable() {
			public void run() {
				for (Window w : Window.getWindows()) w.dispose();
			}
		});
	}

	/**
	 * Cuando una ventana visible contenga (o sea) un componente de la clase
	 * indicada, lo contesta con la acción, en el hilo de eventos y dentro del
	 * bucle del diálogo modal que la abrió.
	 */
	static <T extends Component> void alAparecer(final Class<T> clase, final Consumer<T> accion) {
		final Timer timer = new Timer(50, null);
		timer.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				for (Window w : Window.getWindows()) {
					List<T> encontrados = buscar(w, clase, null);
					if (w.isShowing() && !encontrados.isEmpty()) {
						timer.stop();
						accion.accept(encontrados.get(0));
						return;
					}
				}
			}
		});
		timer.start();
	}

	/** Contesta al próximo JOptionPane guardando su mensaje. */
	static void alAparecerMensaje(final List<Object> mensajes) {
		alAparecer(JOptionPane.class, new Consumer<JOptionPane>() {
			public void accept(JOptionPane panel) {
				mensajes.add(panel.getMessage());
				panel.setValue(JOptionPane.OK_OPTION);
			}
		});
	}

	/** Elige en el selector un color de la rejilla (fila y columna) y acepta. */
	static Consumer<DialogoColores> elegirColor(final int fila, final int columna) {
		return new Consumer<DialogoColores>() {
			public void accept(DialogoColores d) {
				d.panelColores.dispatchEvent(new MouseEvent(d.panelColores, MouseEvent.MOUSE_CLICKED,
						0, 0, columna * 21 + 10, fila * 21 + 10, 1, false));
				d.botonAceptar.doClick();
			}
		};
	}

	static <T extends Component> List<T> buscar(Component c, Class<T> clase, Predicate<T> condicion) {
		List<T> encontrados = new ArrayList<T>();
		if (clase.isInstance(c) && (condicion == null || condicion.test(clase.cast(c)))) {
			encontrados.add(clase.cast(c));
		}
		if (c instanceof Container) {
			for (Component hijo : ((Container) c).getComponents()) {
				encontrados.addAll(buscar(hijo, clase, condicion));
			}
		}
		return encontrados;
	}

	/** El botón o casilla del contenedor con el texto indicado. */
	static AbstractButton boton(Container c, final String texto) {
		return buscar(c, AbstractButton.class, new Predicate<AbstractButton>() {
			public boolean test(AbstractButton b) {
				return texto.equals(b.getText());
			}
		}).get(0);
	}

	/**
	 * Teclea el texto en el componente como lo haría el usuario. Antes muestra las
	 * pestañas que lo contienen: las teclas de un componente oculto se descartan.
	 */
	static void teclear(Component campo, String texto) {
		for (Component hijo = campo, padre = campo.getParent(); padre != null; hijo = padre, padre = padre.getParent()) {
			if (padre instanceof JTabbedPane) ((JTabbedPane) padre).setSelectedComponent(hijo);
		}
		for (char c : texto.toCharArray()) {
			campo.dispatchEvent(new KeyEvent(campo, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
			campo.dispatchEvent(new KeyEvent(campo, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, c));
		}
	}

	/** Avisa a los oyentes del componente de que ha perdido el foco. */
	static void perderFoco(Component campo) {
		for (FocusListener oyente : campo.getFocusListeners()) {
			oyente.focusLost(new FocusEvent(campo, FocusEvent.FOCUS_LOST));
		}
	}

	static String texto(String clave) {
		return DialogoRenraLia.bundle.getString(clave);
	}
}
