package renraLia.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Dibuja cada elemento de un combo de formas (un Shape) relleno y centrado en
 * la celda. El elemento null (sin marcador) deja la celda vacía.
 */
public class ComboFormasRenderer extends DefaultListCellRenderer {

	private Shape forma;

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Los colores de selección y el borde del foco son los de cualquier lista
		super.getListCellRendererComponent(list, "", index, isSelected, cellHasFocus);
		forma = (Shape) value;
		setPreferredSize(new Dimension(30, 18));
		return this;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (forma != null) {
			Graphics2D g2 = (Graphics2D) g;
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			Rectangle2D limites = forma.getBounds2D();
			g2.translate(getWidth() / 2.0 - limites.getCenterX(), getHeight() / 2.0 - limites.getCenterY());
			g2.setColor(getForeground());
			g2.fill(forma);
			// Las formas sin área (la cruz y el aspa) solo se ven con su contorno
			g2.draw(forma);
		}
	}
}
