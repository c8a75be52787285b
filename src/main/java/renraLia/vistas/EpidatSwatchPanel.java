/*
 * Shows 40 fixed colors as an 8-by-5 grid, lets a click pick one, and keeps a separate preview
 * panel that shows the starting color beside the picked one. A click goes through
 * getColorForLocation, which turns pixel coordinates into a column and row using tamanoSwatch.
 * getColorForCell then maps that column and row into the row-major colors array, the result is
 * stored in colorSeleccionado, and the preview is repainted. The preview is an inner class that
 * reads colorSeleccionado and colorInicial from this panel each time it paints. Callers place
 * getEpidatPanelSeleccionado() on screen and read the choice with getColorSeleccionado(). Tooltips
 * name the hovered color through the shared resource bundle.
 */
package renraLia.vistas;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.JPanel;

public class EpidatSwatchPanel extends JPanel {
	
  private Color negro = Color.BLACK;
  private Color marron = new Color(0x993300);
  private Color verdeOliva = new Color(0x333300);
  private Color verdeOscuro = new Color(0x003300);
  private Color verdeAzuladoOscuro = new Color(0x003366);
  private Color azulOscuro = new Color(0x000080);
  private Color anil = new Color(0x333399);
  private Color gris80 = new Color(0x333333);
  private Color rojoOscuro = new Color(0x800000);
  private Color naranja = new Color(0xFF6600);
  private Color amarilloOscuro = new Color(0x808000);
  private Color verde = new Color(0x008000);
  private Color verdeAzulado = new Color(0x008080);
  private Color azul = new Color(0x0000FF);
  private Color azulGrisaceo = new Color(0x666699);
  private Color gris50 = new Color(0x808080);
  private Color rojo = new Color(0xFF0000);
  private Color naranjaClaro = new Color(0xFF9900);
  private Color verdeLima = new Color(0x99cc00);
  private Color verdeMar = new Color(0x339966);
  private Color aguaMarina = new Color(0x33CCCC);
  private Color azulClaro = new Color(0x3366FF);
  private Color violeta = new Color(0x800080);
  private Color gris40 = new Color(0x999999);
  private Color fucsia = new Color(0xFF00FF);
  private Color dorado = new Color(0xFFCC00);
  private Color amarillo = new Color(0xFFFF00);
  private Color verdeVivo = new Color(0x00FF00);
  private Color turquesa = new Color(0x00FFFF);
  private Color azulCielo = new Color(0x00CCFF);
  private Color purpura = new Color(0x993366);
  private Color gris25 = new Color(0xC0C0C0);
  private Color rosaClaro = new Color(0xFF99CC);
  private Color pardo = new Color(0xFFCC99);
  private Color amarilloClaro = new Color(0xFFFF99);
  private Color verdeClaro = new Color(0xCCFFCC);
  private Color turquesaClaro = new Color(0xCCFFFF);
  private Color azulPalido = new Color(0x99CCFF);
  private Color malva = new Color(0xCC99FF);
  private Color blanco = new Color(0xFFFFFF);
  
  /**
   * Loaded once when the class initializes and shared by the tooltips of both panels; if the
   * bundle is absent, getBundle throws MissingResourceException and the class fails to load.
   */
  public static ResourceBundle bundle = ResourceBundle.getBundle(
		  "renraLia/internacionalizacion/Bundle");
 
  /**
   * Must stay declared after the color fields, because field initializers run in order and an
   * earlier declaration would fill the array with nulls. Cells read it row-major, eight per row,
   * so indexes 0 to 7 are the top row and index 39 is the bottom-right cell.
   */
  private Color[] colors = {negro, marron, verdeOliva, verdeOscuro, verdeAzuladoOscuro, azulOscuro,
	  anil, gris80, rojoOscuro, naranja, amarilloOscuro, verde, verdeAzulado, azul, azulGrisaceo, 
	  gris50, rojo, naranjaClaro, verdeLima, verdeMar, aguaMarina, azulClaro, violeta, gris40, 
	  fucsia, dorado, amarillo, verdeVivo, turquesa, azulCielo, purpura, gris25, rosaClaro, pardo, 
	  amarilloClaro, verdeClaro, turquesaClaro, azulPalido, malva, blanco};
  
  /**
   * Starts equal to colorInicial and changes on each click; the preview paints it on its right
   * half.
   */
  private Color colorSeleccionado;
  /**
   * Set once in the constructor and not changed afterwards, so the preview's left half keeps
   * showing the color passed to the constructor.
   */
  private Color colorInicial;
  /**
   * Only a reference is handed out through getEpidatPanelSeleccionado; this class never adds it to
   * a container, so it is visible only where a caller places it.
   */
  private JPanel epidatPanelSeleccionado = new EpidatPanelSeleccionado();
  
  /**
   * Width is columns and height is rows, and width times height must equal colors.length (8 x 5 =
   * 40) for getColorForCell to stay inside the array.
   */
  private Dimension numSwatches = new Dimension(8, 5);
  /**
   * Pixels left between neighboring swatches; no swatch color is painted there, so they show the
   * white background.
   */
  protected Dimension gap = new Dimension(1, 1);

  public EpidatSwatchPanel(Color colorInicial) {
	this.colorSeleccionado = colorInicial;
	this.colorInicial = colorInicial;
    // A non-null tooltip text registers the panel with the ToolTipManager, which then asks
    // getToolTipText(MouseEvent) for a text at each pointer position.
    setToolTipText("");
    
    setOpaque(true);
    setBackground(Color.white);
    // Together with isFocusable returning false, clicking a swatch does not pull keyboard focus
    // away from other components.
    setRequestFocusEnabled(false);
    setInheritsPopupMenu(true);
 
    this.addMouseListener(new MouseAdapter() { 
      public void mouseClicked(MouseEvent e) {
        // mouseClicked fires when press and release happen at the same point; only the preview is
        // repainted because the grid itself does not change on a click.
        colorSeleccionado = getColorForLocation(e.getX(), e.getY());
        epidatPanelSeleccionado.repaint();
      }
    });
  }
   
  @Override
  public boolean isFocusable() {
    return false;
  }

  /**
   * Dibuja la rejilla de colores.
   */
  @Override
  public void paintComponent(Graphics g) {
    // Swatch sizes are recomputed from the current component size on every paint, so the grid
    // stretches with the panel.
    Dimension swatch = tamanoSwatch();
    int altoSwatch  = swatch.height;
    int anchoSwatch = swatch.width;
    super.paintComponent(g);
    // Clears the whole area, including the gaps and any leftover pixels that the integer division
    // in tamanoSwatch leaves uncovered.
    g.setColor(getBackground());
    g.fillRect(0, 0, getWidth(), getHeight());

    for (int row = 0; row < numSwatches.height; row++) {
      int y = row * (altoSwatch + gap.height); 
      for (int column = 0; column < numSwatches.width; column++) {
        g.setColor(getColorForCell(column, row));
        // With 10x10 swatches and a 1-pixel gap, column 2 of row 1 is drawn at x = 22, y = 11.
        int x = column * (anchoSwatch + gap.width); 
        g.fillRect(x, y, anchoSwatch, altoSwatch);
        // The two black lines run along the last pixel column and the last pixel row inside each
        // swatch, giving every cell a dark right and bottom edge over its fill.
        g.setColor(Color.black);
        g.drawLine(x+anchoSwatch-1, y, x+anchoSwatch-1, y+altoSwatch-1);
        g.drawLine(x, y+altoSwatch-1, x+anchoSwatch-1, y+altoSwatch-1);
      }
    }
  } 
  
  /**
   * Reads the outer panel's fields on every paint, so a repaint is enough to show a new pick.
   */
  private class EpidatPanelSeleccionado extends JPanel {
	  
	  public EpidatPanelSeleccionado() {
        // Registers the preview with the ToolTipManager so its getToolTipText override below is
        // consulted.
        setToolTipText("");
      }
	  
	  @Override
      public void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setColor(getColorInicial());
        // For a width of 51, the left half covers x 0 to 24 and the right fill starts at 25; the
        // right rectangle is given the full width, and whatever passes the edge is clipped.
        g.fillRect(0, 0, getWidth()/2, getHeight());
        g.setColor(colorSeleccionado);
        g.fillRect(getWidth()/2, 0, getWidth(), getHeight());
      }
      
      @Override
      public String getToolTipText(MouseEvent e) {
    	// Uses the same width/2 split as paintComponent, so the text matches the half under the
    	// pointer.
    	if (e.getX() < getWidth()/2){
    		return bundle.getString("EpidatSwatchPanel.mensaje41");
    	}else{
    		return bundle.getString("EpidatSwatchPanel.mensaje42");
    	}
      }
	  
  }

  public Color getColorInicial() {
	  return colorInicial;
  }

  public Color getColorSeleccionado() {
  		return colorSeleccionado;
  }  
  
  public JPanel getEpidatPanelSeleccionado(){
	   return epidatPanelSeleccionado;
  }

  /**
   * Row-major lookup: column 2, row 1 gives 1*8+2 = 10.
   */
  private Color getColorForCell(int column, int row) {
    return colors[row*numSwatches.width + column];
  }
  
  @Override
  public String getToolTipText(MouseEvent e) {
    // Color.equals compares RGB and alpha values, so the chain below checks the fields in grid
    // order and returns the bundle text of the first match; a color equal to none of them is shown
    // as its components, such as "255, 153, 0".
    Color color = getColorForLocation(e.getX(), e.getY());
    
    if(color.equals(negro))
    	return bundle.getString("EpidatSwatchPanel.mensaje1");
    else if(color.equals(marron))
    	return bundle.getString("EpidatSwatchPanel.mensaje2");
    else if(color.equals(verdeOliva))
    	return bundle.getString("EpidatSwatchPanel.mensaje3");
    else if(color.equals(verdeOscuro))
    	return bundle.getString("EpidatSwatchPanel.mensaje4");
    else if(color.equals(verdeAzuladoOscuro))
    	return bundle.getString("EpidatSwatchPanel.mensaje5");
    else if(color.equals(azulOscuro))
    	return bundle.getString("EpidatSwatchPanel.mensaje6");
    else if(color.equals(anil))
    	return bundle.getString("EpidatSwatchPanel.mensaje7");
    else if(color.equals(gris80))
    	return bundle.getString("EpidatSwatchPanel.mensaje8");
    else if(color.equals(rojoOscuro))
    	return bundle.getString("EpidatSwatchPanel.mensaje9");
    
    else if(color.equals(naranja))
    	return bundle.getString("EpidatSwatchPanel.mensaje10");
    else if(color.equals(amarilloOscuro))
    	return bundle.getString("EpidatSwatchPanel.mensaje11");
    else if(color.equals(verde))
    	return bundle.getString("EpidatSwatchPanel.mensaje12");
    else if(color.equals(verdeAzulado))
    	return bundle.getString("EpidatSwatchPanel.mensaje13");
    else if(color.equals(azul))
    	return bundle.getString("EpidatSwatchPanel.mensaje14");
    else if(color.equals(azulGrisaceo))
    	return bundle.getString("EpidatSwatchPanel.mensaje15");
    else if(color.equals(gris50))
    	return bundle.getString("EpidatSwatchPanel.mensaje16");
    else if(color.equals(rojo))
    	return bundle.getString("EpidatSwatchPanel.mensaje17");
    
    else if(color.equals(naranjaClaro))
    	return bundle.getString("EpidatSwatchPanel.mensaje18");
    else if(color.equals(verdeLima))
    	return bundle.getString("EpidatSwatchPanel.mensaje19");
    else if(color.equals(verdeMar))
    	return bundle.getString("EpidatSwatchPanel.mensaje20");
    else if(color.equals(aguaMarina))
    	return bundle.getString("EpidatSwatchPanel.mensaje21");
    else if(color.equals(azulClaro))
    	return bundle.getString("EpidatSwatchPanel.mensaje22");
    else if(color.equals(violeta))
    	return bundle.getString("EpidatSwatchPanel.mensaje23");
    else if(color.equals(gris40))
    	return bundle.getString("EpidatSwatchPanel.mensaje24");
    else if(color.equals(fucsia))
    	return bundle.getString("EpidatSwatchPanel.mensaje25");
    
    else if(color.equals(dorado))
    	return bundle.getString("EpidatSwatchPanel.mensaje26");
    else if(color.equals(amarillo))
    	return bundle.getString("EpidatSwatchPanel.mensaje27");
    else if(color.equals(verdeVivo))
    	return bundle.getString("EpidatSwatchPanel.mensaje28");
    else if(color.equals(turquesa))
    	return bundle.getString("EpidatSwatchPanel.mensaje29");
    else if(color.equals(azulCielo))
    	return bundle.getString("EpidatSwatchPanel.mensaje30");
    else if(color.equals(purpura))
    	return bundle.getString("EpidatSwatchPanel.mensaje31");
    else if(color.equals(gris25))
    	return bundle.getString("EpidatSwatchPanel.mensaje32");
    else if(color.equals(rosaClaro))
    	return bundle.getString("EpidatSwatchPanel.mensaje33");
    
    else if(color.equals(pardo))
    	return bundle.getString("EpidatSwatchPanel.mensaje34");
    else if(color.equals(amarilloClaro))
    	return bundle.getString("EpidatSwatchPanel.mensaje35");
    else if(color.equals(verdeClaro))
    	return bundle.getString("EpidatSwatchPanel.mensaje36");
    else if(color.equals(turquesaClaro))
    	return bundle.getString("EpidatSwatchPanel.mensaje37");
    else if(color.equals(azulPalido))
    	return bundle.getString("EpidatSwatchPanel.mensaje38");
    else if(color.equals(malva))
    	return bundle.getString("EpidatSwatchPanel.mensaje39");
    else if(color.equals(blanco))
    	return bundle.getString("EpidatSwatchPanel.mensaje40");
    else
    	return (color.getRed()+", "+color.getGreen()+", "+color.getBlue());
  }
  
  /**
   * Each cell step includes the gap. For an 87x54 panel, swatches are 10x10, so x=25 and y=15 give
   * column 25/11 = 2 and row 15/11 = 1. That is index 10, amarilloOscuro.
   */
  public Color getColorForLocation(int x, int y) {
    Dimension swatch = tamanoSwatch();
    // Dividing by swatch plus gap makes a gap pixel count as the cell before it: with 10-pixel
    // swatches, x = 10 gives 10/11 = 0, the first column.
    int column  = x / (swatch.width+gap.width);
    int row  = y / (swatch.height+gap.height);
    return getColorForCell(column, row);
  }

  /**
   * Each swatch and the gap after it share an equal part of the size plus one gap, so the last
   * swatch ends at the edge. Integer division leaves any leftover width or height as background:
   * with an 85-pixel width, each swatch is 9 pixels wide and the last 6 pixels stay white.
   */
  private Dimension tamanoSwatch() {
    return new Dimension((getSize().width + gap.width) / numSwatches.width - gap.width,
        (getSize().height + gap.height) / numSwatches.height - gap.height);
  }
  
}
