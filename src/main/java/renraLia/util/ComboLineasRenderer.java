package renraLia.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Dibuja cada elemento de un combo de estilos de línea (un Stroke) como una
 * línea horizontal que cruza la celda con ese trazo.
 */
public class ComboLineasRenderer extends DefaultListCellRenderer {

	private Stroke linea;

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Los colores de selección y el borde del foco son los de cualquier lista
		super.getListCellRendererComponent(list, "", index, isSelected, cellHasFocus);
		linea = (Stroke) value;
		setPreferredSize(new Dimension(60, 18));
		return this;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (linea != null) {
			Graphics2D g2 = (Graphics2D) g;
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setColor(getForeground());
			g2.setStroke(linea);
			g2.drawLine(4, getHeight() / 2, getWidth() - 4, getHeight() / 2);
		}
	}
}
