package renraLia.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.ListIterator;
import java.util.ResourceBundle;

import javax.swing.JTabbedPane;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.LegendItemSource;
import org.jfree.chart.annotations.XYAnnotation;
import org.jfree.chart.annotations.XYTextAnnotation;
import org.jfree.chart.axis.LogarithmicAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.block.LineBorder;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.title.LegendTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.data.statistics.BoxAndWhiskerItem;
import org.jfree.data.statistics.DefaultBoxAndWhiskerCategoryDataset;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;

/**
 * Esta clase recibe las llamadas para modificar cartas designadas, y las
 * procesa y manda a las diferentes cartas afectadas.
 */
public class CartasHandler {

    private JFreeChart[] cartasAModificar;
    private int seleccionada;
    /**
     * Loaded once when the class is initialised. A missing bundle makes class loading fail with
     * MissingResourceException.
     */
    public static ResourceBundle bundle = java.util.ResourceBundle.getBundle("renraLia/internacionalizacion/Bundle");

    /**
     * Esto guarda la carta a modificar
     *
     * @param cart se guarda
     */
    public void setCartasAModificar(JFreeChart... cart) {
        // The caller's array is stored as given. Every method below goes over all of its charts.
        cartasAModificar = cart;
    }

    /**
     * Esto obtiene las cartas actuales a modificar
     *
     * @return las cartas actuales
     */
    public JFreeChart[] getCartasAModificar() {
        return cartasAModificar;
    }

    /**
     * Esta funcion devuelve la carta que esta seleccionada en el panel de
     * opciones
     *
     * @return carta seleccionada actualmente
     */
    public JFreeChart getCartaSeleccionada() {
        // seleccionada must lie between 0 and the array length minus 1.
        return cartasAModificar[seleccionada];
    }

    /**
     * Esto guarda el indice de la carta seleccionada
     *
     * @param seleccionada indice de la carta
     */
    public void setSeleccionada(int seleccionada) {
        this.seleccionada = seleccionada;
    }

    /**
     * Esto cambia el titulo de las cartas a modificar y el de sus pestañas.
     * Si hay una sola carta, se cambia la seleccionada
     *
     * @param titulo de la grafica a cambiar
     * @param tabs pestañas cuyo titulo se actualiza (puede ser null)
     */
    public void setTitulo(String titulo, JTabbedPane tabs) {
        // With several charts, tab i gets the title of chart i, so tabs and charts must be in the
        // same order. With one chart, the selected chart and the selected tab are changed. titulo
        // must not be null because of trim().
        if (cartasAModificar.length > 1) {
            int i = 0;
            for (JFreeChart carta : cartasAModificar) {
                carta.setTitle(titulo);
                // A blank title still goes to the chart as is. Only the tab shows the placeholder
                // text from the bundle.
                if (titulo.trim().equals("")) {
                    if (tabs != null) {
                        tabs.setTitleAt(i++, bundle.getString("EtiquetaComun.mensaje1"));
                    }
                } else {
                    if (tabs != null) {
                        tabs.setTitleAt(i++, titulo);
                    }
                }
            }
        } else {
            cartasAModificar[seleccionada].setTitle(titulo);
            if (titulo.trim().equals("")) {
                if (tabs != null) {
                    tabs.setTitleAt(tabs.getSelectedIndex(), bundle.getString("EtiquetaComun.mensaje1"));
                }
            } else if (tabs != null) {
                tabs.setTitleAt(tabs.getSelectedIndex(), titulo);
            }
        }
    }

    /**
     * Esto cambia el estilo de la linea del histograma (la curva se dibuja con
     * el renderer 1)
     *
     * @param estiloLinea a ser puesto
     */
    public void setEstiloLineaHistograma(Stroke estiloLinea) {
        if (cartasAModificar == null || cartasAModificar.length == 0) {
            return;
        }
        for (JFreeChart carta : cartasAModificar) {
            // Every chart must have an XYPlot with a renderer at index 1 that draws the curve.
            XYPlot plot = (XYPlot) carta.getPlot();
            plot.getRenderer(1).setSeriesStroke(0, estiloLinea);
            // Setting the same title again fires a chart change event, so the chart redraws with
            // the new stroke.
            carta.setTitle(carta.getTitle());
        }
    }

    /**
     * setFormaPuntos: esto cambia la forma de los puntos
     *
     * @param forma nueva de los puntos
     */
    public void setFormaPuntos(Shape forma) {
        if (cartasAModificar == null || cartasAModificar.length <= 0) {
            return;
        }
        for (JFreeChart carta : cartasAModificar) {
            XYPlot plot = (XYPlot) carta.getPlot();
            // Only series 0 of renderer 0 is changed.
            plot.getRenderer().setSeriesShape(0, forma);
            carta.setTitle(carta.getTitle());

        }
    }

    /**
     * Esto cambia el color de la curva del histograma (la curva se dibuja con
     * el renderer 1)
     *
     * @param color nuevo color que se pone al histograma
     */
    public void setColorCurvaHistograma(Color color) {

        for (JFreeChart carta : cartasAModificar) {
            if (carta.getPlot() instanceof XYPlot) {
                XYPlot plot = (XYPlot) carta.getPlot();
                if (!(plot.getRenderer() instanceof XYBarRenderer)
                        && !(plot.getRenderer() instanceof XYItemRenderer)) {
                    continue;
                }
                // The curve is drawn by renderer 1, so it must exist on every XY chart that gets
                // here.
                plot.getRenderer(1).setSeriesPaint(0, color);
                carta.setTitle(carta.getTitle());
            }
        }
    }

    /**
     * Cambiar de color las graficas del color indicado
     *
     * @param color a cambiar
     */
    public void setColorGeneral(Color color) {

        for (JFreeChart carta : cartasAModificar) {
            //color para el titulo
            if (carta.getTitle() != null) {
                carta.getTitle().setPaint(color);
            }
            //color para el borde general
            carta.setBorderPaint(color);
            //color para el cuadrado dibujado alrededor del chart
            carta.getPlot().setOutlinePaint(color);
            //color para la leyenda
            LegendTitle legend = carta.getLegend();
            if (legend != null) {
                legend.setItemPaint(color);
                legend.setFrame(new LineBorder(color, new BasicStroke(1.0f), new RectangleInsets(1, 1, 1, 1)));
            }

            //bloque para graficos de categorias
            if (carta.getPlot() instanceof CategoryPlot) {
                //Color de lineas de rejilla dominio
                carta.getCategoryPlot().setDomainGridlinePaint(color);
                //Color de lineas de rejilla rango
                carta.getCategoryPlot().setRangeGridlinePaint(color);
                //color del texto del eje 1
                carta.getCategoryPlot().getDomainAxis().setLabelPaint(color);
                //color del texto del eje 2
                carta.getCategoryPlot().getRangeAxis().setLabelPaint(color);
                //color del etiquetas valores del eje 1
                carta.getCategoryPlot().getDomainAxis().setTickLabelPaint(color);
                //color de las etiquetas valores del eje 2   
                carta.getCategoryPlot().getRangeAxis().setTickLabelPaint(color);
                CategoryItemRenderer renderer = carta.getCategoryPlot().getRenderer();
                // One series per dataset row. Item label paint and outline paint are set for each
                // series.
                int numItem = carta.getCategoryPlot().getDataset().getRowCount();
                for (int indice = 0; indice < numItem; indice++) {
                    //color numero que acompaña a los puntos
                    renderer.setSeriesItemLabelPaint(indice, color);
                    //color del borde del punto o rectangulo
                    renderer.setSeriesOutlinePaint(indice, color);
                }

            }

            //bloque para graficos XY
            if (carta.getPlot() instanceof XYPlot) {
                //Color de lineas de rejilla dominio o eje X1
                carta.getXYPlot().setDomainGridlinePaint(color);
                //Color de lineas de rejilla rango o eje Y
                carta.getXYPlot().setRangeGridlinePaint(color);
                //color del texto del eje X
                carta.getXYPlot().getDomainAxis().setLabelPaint(color);
                //color del texto del eje X2
                if (carta.getXYPlot().getDomainAxis(1) != null) {
                    carta.getXYPlot().getDomainAxis(1).setLabelPaint(color);
                }
                //color del texto del eje Y
                carta.getXYPlot().getRangeAxis().setLabelPaint(color);
                //color del etiquetas valores del eje X1
                carta.getXYPlot().getDomainAxis().setTickLabelPaint(color);
                //color del etiquetas valores del eje X2
                if (carta.getXYPlot().getDomainAxis(1) != null) {
                    carta.getXYPlot().getDomainAxis(1).setTickLabelPaint(color);
                }
                //color del etiquetas valores del eje Y
                carta.getXYPlot().getRangeAxis().setTickLabelPaint(color);
                //coloreado de anotaciones
                List anotaciones = carta.getXYPlot().getAnnotations();
                ListIterator iterador = anotaciones.listIterator();
                while (iterador.hasNext()) {
                    // DLineAnnotation and HLineAnnotation are replaced by copies with the same
                    // coordinates and stroke in the new colour. XYTextAnnotation is recoloured in
                    // place, and other annotation types keep their colour.
                    Object ob = iterador.next();
                    //si es una anotacion DLineAnnotation se sustituye por una coloreada
                    if (ob instanceof DLineAnnotation) {
                        DLineAnnotation anotacion = (DLineAnnotation) ob;
                        DLineAnnotation anotacion2 = new DLineAnnotation(anotacion.getX1(), anotacion.getX2(), anotacion.getStroke(), color);
                        carta.getXYPlot().removeAnnotation(anotacion);
                        carta.getXYPlot().addAnnotation(anotacion2);
                    } //si es una anotacion HLineAnnotation se sustituye por una coloreada
                    else if (ob instanceof HLineAnnotation) {
                        HLineAnnotation anotacion = (HLineAnnotation) ob;
                        HLineAnnotation anotacion2 = new HLineAnnotation(anotacion.getX1(), anotacion.getY1(), anotacion.getX2(), anotacion.getY2(), anotacion.getStroke(), color);
                        carta.getXYPlot().removeAnnotation(anotacion);
                        carta.getXYPlot().addAnnotation(anotacion2);
                    } //si es una anotacion de tipo texto libre se cambia su color
                    else if (ob instanceof XYTextAnnotation) {
                        XYTextAnnotation anotacion = (XYTextAnnotation) ob;
                        anotacion.setPaint(color);
                    }
                }

                //color del borde de las barras
                if (carta.getXYPlot().getRenderer() instanceof XYBarRenderer) {
                    XYBarRenderer renderer = (XYBarRenderer) carta.getXYPlot().getRenderer();
                    // Bar outline paint is set for every series of the XY dataset.
                    int numItem = carta.getXYPlot().getSeriesCount();
                    for (int indice = 0; indice < numItem; indice++) {
                        //color del borde del punto o rectangulo
                        renderer.setSeriesOutlinePaint(indice, color);
                    }
                }

            }

            //bloque para graficos de sectores
            if (carta.getPlot() instanceof PiePlot) {
                PiePlot plot = (PiePlot) carta.getPlot();
                plot.setLabelPaint(color);

            }

        }

    }

    /**
     * Ocultar Boder
     *
     */
    public void ocultarBorde() {
        for (JFreeChart carta : cartasAModificar) {
            carta.setBorderVisible(false);
            LegendTitle legend = carta.getLegend();
            if (legend != null) {
                // Without a border, the legend goes back to an even margin of 1 on every side.
                legend.setMargin(1, 1, 1, 1);
                legend.setHorizontalAlignment(HorizontalAlignment.CENTER);
            }
        }
    }

    /**
     * Mostrar Boder
     *
     * @param linea grosor del cerco
     */
    public void mostrarBorde(BasicStroke linea) {
        if (cartasAModificar == null || cartasAModificar.length <= 0) {
            return;
        }
        for (JFreeChart carta : cartasAModificar) {
            carta.setBorderStroke(linea);
            carta.setBorderVisible(true);
            //Gestion de los margenes para la leyenda con y sin borde
            LegendTitle legend = carta.getLegend();
            if (legend != null) {
                // The margin order is top, left, bottom, right. The side facing the border gets 5
                // or 8 and the opposite side 0. These values must match the ones in
                // setPosicionLeyenda.
                if (legend.getPosition().equals(RectangleEdge.BOTTOM)) {
                    legend.setMargin(0, 1, 5, 1);//Margen inferior Hay separacion con el borde
                } else if (legend.getPosition().equals(RectangleEdge.TOP)) {
                    legend.setMargin(5, 1, 0, 1);//Margen superior Hay separacion con el borde
                } else if (legend.getPosition().equals(RectangleEdge.LEFT)) {
                    legend.setMargin(1, 8, 1, 0);//Margen izquierdo Hay separacion con el borde
                } else if (legend.getPosition().equals(RectangleEdge.RIGHT)) {
                    legend.setMargin(1, 0, 1, 8);//Margen derecho Hay separacion con el borde
                }
                legend.setHorizontalAlignment(HorizontalAlignment.CENTER);
            }
        }
    }

    /**
     * Esto elimina las anotaciones de lineas verticales; en graficos de
     * categorias elimina todas las anotaciones
     *
     */
    public void eliminarAnotacionesV() {
        for (JFreeChart carta : cartasAModificar) {
            //graficos XY
            if (carta.getPlot() instanceof XYPlot) {
                XYPlot xyplot = (XYPlot) carta.getPlot();
                for (Object anotacion : xyplot.getAnnotations()) {
                    if (anotacion instanceof VLineAnnotation) {
                        xyplot.removeAnnotation((XYAnnotation) anotacion);
                    }
                }
            } //graficos de categorias
            else if (carta.getPlot() instanceof CategoryPlot) {
                CategoryPlot cplot = (CategoryPlot) carta.getPlot();
                // On category plots every annotation is removed, including lines added by
                // anadirLineaH.
                cplot.clearAnnotations();
            }
        }
    }

    /**
     * Esto elimina las anotaciones de lineas horizontales y de texto; en
     * graficos de categorias elimina todas las anotaciones
     *
     */
    public void eliminarAnotacionesH() {
        for (JFreeChart carta : cartasAModificar) {
            //graficos XY
            if (carta.getPlot() instanceof XYPlot) {
                XYPlot xyplot = (XYPlot) carta.getPlot();
                // Only HLineAnnotation and XYTextAnnotation are removed here. VLineAnnotation is
                // kept.
                for (Object anotacion : xyplot.getAnnotations()) {
                    if (anotacion instanceof HLineAnnotation) {
                        xyplot.removeAnnotation((XYAnnotation) anotacion);
                    } else if (anotacion instanceof XYTextAnnotation) {
                        xyplot.removeAnnotation((XYAnnotation) anotacion);
                    }
                }
            } //graficos de categorias
            else if (carta.getPlot() instanceof CategoryPlot) {
                CategoryPlot cplot = (CategoryPlot) carta.getPlot();
                // On category plots every annotation is removed, including lines added by
                // anadirLineaV.
                cplot.clearAnnotations();
            }
        }
    }


    /**
     * Esto añadir una anotacion, una linea alejada, vertical
     *
     */
    public void anadirLineaV(Stroke linea, Color color, double localizacion) {
        for (JFreeChart carta : cartasAModificar) {
            Plot p = carta.getPlot();
            //si es un plot categorico
            if (p instanceof CategoryPlot) {
                CategoryPlot cplot = (CategoryPlot) carta.getPlot();
                EpidatCategoryLineAnnotation anotacion = new EpidatCategoryLineAnnotation(localizacion);
                anotacion.setPaint(color);
                anotacion.setStroke(linea);
                cplot.addAnnotation(anotacion);
            } //si es un plot XY
            else if (p instanceof XYPlot) {
                XYPlot xyplot = (XYPlot) carta.getPlot();
                double x2 = localizacion;
                double x1 = localizacion;
                // The line spans the range axis bounds at the time of this call. A later change of
                // scale does not stretch it.
                double y1 = xyplot.getRangeAxis().getLowerBound();
                double y2 = xyplot.getRangeAxis().getUpperBound();
                VLineAnnotation anotacion = new VLineAnnotation(x1, y1, x2, y2, linea, color);
                xyplot.addAnnotation(anotacion);
            }
        }
    }

    /**
     * Esto añadir una anotacion, una linea alejada, horizontal
     *
     */
    public void anadirLineaH(Stroke linea, Color color, double localizacion) {
        for (JFreeChart carta : cartasAModificar) {
            Plot p = carta.getPlot();
            //si es un plot categorico
            if (p instanceof CategoryPlot) {
                CategoryPlot cplot = (CategoryPlot) carta.getPlot();
                EpidatCategoryLineAnnotation anotacion = new EpidatCategoryLineAnnotation(localizacion);
                anotacion.setPaint(color);
                anotacion.setStroke(linea);
                cplot.addAnnotation(anotacion);
            } //si es un plot XY
            else if (p instanceof XYPlot) {
                XYPlot xyplot = (XYPlot) carta.getPlot();
                double y2 = localizacion;
                double y1 = localizacion;
                // The line spans the domain axis bounds at the time of this call. A later change
                // of scale does not stretch it.
                double x1 = xyplot.getDomainAxis().getLowerBound();
                double x2 = xyplot.getDomainAxis().getUpperBound();
                HLineAnnotation anotacion = new HLineAnnotation(x1, y1, x2, y2, linea, color);
                xyplot.addAnnotation(anotacion);
            }
        }
    }

    /**
     * Esto cambia el nombre del eje Y.
     *
     * @param titulo es el nuevo del eje Y.
     */
    public void setTituloEjeV(String titulo) {
        for (JFreeChart carta : cartasAModificar) {
            Plot plot = carta.getPlot();
            if (plot instanceof XYPlot) {
                carta.getXYPlot().getRangeAxis().setLabel(titulo);
            } else if (plot instanceof CategoryPlot) {
                carta.getCategoryPlot().getRangeAxis().setLabel(titulo);
            }
        }
    }

    /**
     * Esto cambia el nombre del eje X.
     *
     * @param titulo es el nuevo del eje X.
     */
    public void setTituloEjeH(String titulo, int eje) {
        for (JFreeChart carta : cartasAModificar) {
            Plot plot = carta.getPlot();
            if (plot instanceof XYPlot) {
                // The domain axis at index eje must exist, or this throws NullPointerException.
                carta.getXYPlot().getDomainAxis(eje).setLabel(titulo);
            } else if (plot instanceof CategoryPlot) {
                carta.getCategoryPlot().getDomainAxis(eje).setLabel(titulo);
            }
        }
    }


    /**
     * Ocultar Valores de item
     * @param carta a la que esconder los valores
     */
    public void ocultarValores(JFreeChart carta) {
        Plot p = carta.getPlot();
        //si es un plot categorico
        if (p instanceof CategoryPlot) {
            CategoryPlot cplot = (CategoryPlot) carta.getPlot();
            CategoryItemRenderer renderer = cplot.getRenderer();
            int numItem = cplot.getDataset().getRowCount();
            for (int indice = 0; indice < numItem; indice++) {
                // Clearing the generator and hiding the labels covers series 0 up to the row count
                // minus 1.
                renderer.setSeriesItemLabelGenerator(indice, null);
                renderer.setSeriesItemLabelsVisible(indice, false);

            }
            cplot.setRenderer(renderer);
        }
    }

    /**
     * MostrarValores de item
     *
     * @param carta a la que se muestran los valores
     * @param numDecimales a mostrar en los valores
     */
    public void mostrarValores(JFreeChart carta, int numDecimales) {
        Plot p = carta.getPlot();
        //si es un plot categorico
        if (p instanceof CategoryPlot) {
            CategoryPlot cplot = (CategoryPlot) carta.getPlot();
            CategoryItemRenderer renderer = cplot.getRenderer();
            int numItem = cplot.getDataset().getRowCount();

            //Para que nos aparezcan como mucho numDecimales decimales
            NumberFormat formatoDecimales = NumberFormat.getNumberInstance();
            formatoDecimales.setMaximumFractionDigits(numDecimales);
            formatoDecimales.setMinimumFractionDigits(0);
            formatoDecimales.setMinimumIntegerDigits(1);
            formatoDecimales.setMaximumIntegerDigits(12);
            // "{2}" is the item value. With numDecimales 2, 3.14159 shows as "3.14" and 2.0 as
            // "2". Values with more than 12 integer digits lose their leading digits.
            StandardCategoryItemLabelGenerator generadorAnotaciones = new StandardCategoryItemLabelGenerator("{2}", formatoDecimales);

            for (int indice = 0; indice < numItem; indice++) {
                //mostrar los numeros que acompañan a los puntos
                renderer.setSeriesItemLabelGenerator(indice, generadorAnotaciones);
                renderer.setSeriesItemLabelsVisible(indice, true);
            }
            cplot.setRenderer(renderer);
        }
    }

    /**
     * Esto define la escala del eje V.
     *
     *
     * @param minimo es el valor minimo.
     * @param maximo es el valor maximo.
     * @param paso es el intervalo de paso
     * @param log si es logaritmica
     */
    public void setEscalaEjeV(double minimo, double maximo, double paso, boolean log) {
        for (JFreeChart carta : cartasAModificar) {
            Plot plot = carta.getPlot();
            NumberAxis eje = null;
            if (plot instanceof XYPlot) {
                // The range axis must be a NumberAxis, or the cast throws ClassCastException.
                eje = (NumberAxis) carta.getXYPlot().getRangeAxis();
            } else if (plot instanceof CategoryPlot) {
                eje = (NumberAxis) carta.getCategoryPlot().getRangeAxis();
            } else {
                continue;
            }
            // Only the label moves to the replacement axis. Fonts, paints and the tick format of
            // the old axis are lost, so the style probe in setMaxMinPasoEje then sees the new
            // axis's default unit.
            String label = eje.getLabel();
            boolean escalalog = eje instanceof LogarithmicAxis;
            if (log != escalalog) {
                if (log) {
                    eje.setLowerBound(1.0);
                    eje.setUpperBound(100.0);
                    eje.setTickUnit(new NumberTickUnit(1));
                    LogarithmicAxis ejel = new LogarithmicAxis(label);
                    // With the strict flag off, LogarithmicAxis does not throw when the data holds
                    // values at or below zero.
                    ejel.setStrictValuesFlag(false);
                    eje = ejel;
                } else {
                    eje = new NumberAxis(label);
                }
                if (plot instanceof XYPlot) {
                    carta.getXYPlot().setRangeAxis(eje);

                } else if (plot instanceof CategoryPlot) {
                    carta.getCategoryPlot().setRangeAxis(eje);
                }
            }
            setMaxMinPasoEje(maximo, minimo, paso, eje);
        }
    }

    /**
     * Esto define la escala del eje H.
     *
     *
     * @param minimo es el valor minimo.
     * @param maximo es el valor maximo.
     * @param paso es el intervalo de paso
     * @param log si es logaritmica
     */
    public void setEscalaEjeH(double minimo, double maximo, double paso, boolean log) {
        for (JFreeChart carta : cartasAModificar) {
            Plot plot = carta.getPlot();
            NumberAxis eje = null;
            NumberAxis eje1 = null;
            if (plot instanceof XYPlot) {
                eje = (NumberAxis) carta.getXYPlot().getDomainAxis();
                //El segundo eje puede no existir
                if (carta.getXYPlot().getDomainAxis(1) != null) {
                    // The second domain axis receives the same bounds and step. It is never
                    // switched to or from a logarithmic scale.
                    eje1 = (NumberAxis) carta.getXYPlot().getDomainAxis(1);
                }
            } else {
                continue;
            }
            String label = eje.getLabel();
            boolean escalalog = eje instanceof LogarithmicAxis;
            if (log != escalalog) {
                if (log) {
                    eje.setLowerBound(1.0);
                    eje.setUpperBound(100.0);
                    eje.setTickUnit(new NumberTickUnit(1));
                    LogarithmicAxis ejel = new LogarithmicAxis(label);
                    ejel.setStrictValuesFlag(false);
                    eje = ejel;
                } else {
                    eje = new NumberAxis(label);
                }
                if (plot instanceof XYPlot) {
                    carta.getXYPlot().setDomainAxis(eje);
                }
            }
            // The shared bounds and step apply to both domain axes when the second one exists.
            setMaxMinPasoEje(maximo, minimo, paso, eje);
            //Esto es para que si es un eje con dos escalas a ambos lados se les apliquen a ambos
            if (eje1 != null) {
                setMaxMinPasoEje(maximo, minimo, paso, eje1);
            }
        }
    }


    /**
     * Esto define la escala del eje.
     *
     *
     * @param maximo es el valor maximo.
     * @param minimo es el valor minimo.
     * @param paso es el intervalo de paso
     * @param eje es el eje
     */
    private void setMaxMinPasoEje(double maximo, double minimo, double paso, NumberAxis eje) {
        //Obtenemos el formato del eje
        //Si es porcentaje o perimil el predefinido se hereda al ajustar paso
        NumberTickUnit ntu = eje.getTickUnit();
        // This probes the current tick unit to carry its number style over to the new step. 0.1
        // printed with a trailing "‰" or "%" keeps that style: "#0.#%" shows 0.125 as "12.5%", and
        // "#0.#‰" shows 0.0125 as "12.5‰". The two checks cannot both match.
        DecimalFormat formato = null;

        //si es perimil, usamos formato permil
        if (ntu.valueToString(0.1).endsWith("‰")) {
            formato = new DecimalFormat("#0.#‰");
        }
        //si es porcentaje, usamos formato percent
        if (ntu.valueToString(0.1).endsWith("%")) {
            formato = new DecimalFormat("#0.#%");
        }
        //si el formato actual no muestra el signo negativo
        if (!ntu.valueToString(-1000).startsWith("-")) {
            //formato de enteros por defecto
            if (formato == null) {
                NumberFormat formatoEnteros = NumberFormat.getNumberInstance();
                formatoEnteros.setMaximumFractionDigits(0);
                formatoEnteros.setMinimumIntegerDigits(1);
                formatoEnteros.setMaximumIntegerDigits(12);
                // The cast holds because getNumberInstance returns a DecimalFormat for the
                // standard locales.
                formato = (DecimalFormat) formatoEnteros;
            }
            //quitar el -
            formato.setNegativePrefix("");
        }

        //Creamos la nueva Unidad de referencia de formato y paso
        NumberTickUnit nuevaNtu = new NumberTickUnit(paso);
        if (formato != null) {
            nuevaNtu = new NumberTickUnit(paso, formato);
        }

        // Fixed bounds turn off auto-range on this axis, so later data changes no longer rescale
        // it.
        eje.setLowerBound(minimo);
        eje.setUpperBound(maximo);
        eje.setTickUnit(nuevaNtu);
    }

    /**
     * Esto define las categorias, que ocurre con las trans posiciones y una
     * obligada concordancia con las etiquetas, ya que estas pueden ser mas
     *
     * @param categorias Es el conjunto de categorias a definir
     * @param cadaXEtiquetas Es cada cuantas categorias tiene que mostrarla
     * @param eje Es el eje a modificar (eje 0)
     */
    public void definirCategorias(String[] categorias, int cadaXEtiquetas, int eje) {
        for (JFreeChart carta : cartasAModificar) {
            Plot plot = carta.getPlot();
            if (plot instanceof XYPlot) {
                XYPlot xyplot = (XYPlot) plot;
                ValueAxis va = xyplot.getDomainAxis(eje);
                if (va instanceof PiramidesSymbolAxis) {
                    PiramidesSymbolAxis psa = (PiramidesSymbolAxis) va;

                    // The axis is rebuilt with the new names and the old values. Bounds, tick
                    // marks and grid bands are copied over, and the tick unit is set to 0.5.
                    PiramidesSymbolAxis npsa = new PiramidesSymbolAxis(psa.getLabel(), categorias, psa.getValues());
                    npsa.mostrarCadaXEtiquetas(cadaXEtiquetas);
                    npsa.setLowerBound(psa.getLowerBound());
                    npsa.setUpperBound(psa.getUpperBound());
                    npsa.setTickUnit(new NumberTickUnit(0.5));
                    npsa.setTickMarksVisible(psa.isTickMarksVisible());
                    npsa.setGridBandsVisible(psa.isGridBandsVisible());
                    xyplot.setDomainAxis(eje, npsa);
                }
            } else if (plot instanceof CategoryPlot) {
                CategoryPlot cplot = (CategoryPlot) plot;
                CategoryDataset datasetAntes = cplot.getDataset();
                if (datasetAntes instanceof DefaultCategoryDataset) {
                    DefaultCategoryDataset datasetDespues = new DefaultCategoryDataset();
                    for (int fila = 0; fila < datasetAntes.getRowCount(); fila++) {
                        for (int columna = 0; columna < datasetAntes.getColumnCount(); columna++) {
                            Number valor = datasetAntes.getValue(fila, columna);
                            try {
                                // Every cadaXEtiquetas-th column takes the next name from
                                // categorias. The others keep their own key. cadaXEtiquetas must
                                // be above 0, or the modulo throws ArithmeticException. Example:
                                // with step 3, 8 columns and 2 names, column 0 gets categorias[0],
                                // column 3 gets categorias[1], column 6 would need categorias[2]
                                // and keeps its key, and columns 1, 2, 4, 5 and 7 are untouched.
                                if ((columna % cadaXEtiquetas) == 0) {
                                    // If a new name equals another column key, both columns
                                    // collapse into one. setValue then overwrites, so the later
                                    // value wins.
                                    datasetDespues.setValue(valor, datasetAntes.getRowKey(fila), categorias[columna / cadaXEtiquetas]);
                                } else {
                                    datasetDespues.setValue(valor, datasetAntes.getRowKey(fila), datasetAntes.getColumnKey(columna));
                                }
                            } catch (ArrayIndexOutOfBoundsException ex) {
                                datasetDespues.setValue(valor, datasetAntes.getRowKey(fila), datasetAntes.getColumnKey(columna));
                            }
                        }
                    }
                    // A new dataset replaces the old one so that column keys can be renamed. Only
                    // DefaultCategoryDataset and DefaultBoxAndWhiskerCategoryDataset are rebuilt,
                    // and other datasets are left as they are.
                    cplot.setDataset(datasetDespues);
                } else if (datasetAntes instanceof DefaultBoxAndWhiskerCategoryDataset) {
                    DefaultBoxAndWhiskerCategoryDataset datasetDespues = new DefaultBoxAndWhiskerCategoryDataset();
                    DefaultBoxAndWhiskerCategoryDataset dataset = (DefaultBoxAndWhiskerCategoryDataset) datasetAntes;
                    for (int fila = 0; fila < datasetAntes.getRowCount(); fila++) {
                        for (int columna = 0; columna < datasetAntes.getColumnCount(); columna++) {
                            BoxAndWhiskerItem valor = dataset.getItem(fila, columna);
                            try {
                                if ((columna % cadaXEtiquetas) == 0) {
                                    datasetDespues.add(valor, datasetAntes.getRowKey(fila), categorias[columna / cadaXEtiquetas]);
                                } else {
                                    datasetDespues.add(valor, datasetAntes.getRowKey(fila), datasetAntes.getColumnKey(columna));
                                }
                            } catch (ArrayIndexOutOfBoundsException ex) {
                                datasetDespues.add(valor, datasetAntes.getRowKey(fila), datasetAntes.getColumnKey(columna));
                            }
                        }
                    }
                    cplot.setDataset(datasetDespues);
                }
            }
        }
    }

    /**
     * setColorCurva: esto cambia el color de la curva (en realidad usamos el
     * mismo metodo que el de puntos)
     *
     * @param color a cambiar de los puntos
     */
    public void setColorCurva(Color color) {
        setColorPuntos(color);
    }

    /**
     * setColorBarras: esto cambia el color de las barras (en realidad usamos
     * el mismo metodo que el de puntos)
     *
     * @param color a cambiar de las barras
     */
    public void setColorBarras(Color color) {
        setColorPuntos(color);
    }

    /**
     * setColorPuntos: esto cambia el color de los puntos
     *
     * @param color a cambiar de los puntos
     */
    public void setColorPuntos(Color color) {
        for (JFreeChart carta : cartasAModificar) {
            Plot p = carta.getPlot();
            if (p instanceof XYPlot) {
                XYPlot cplot = (XYPlot) carta.getPlot();
                if (color != null) {
                    cplot.getRenderer().setSeriesPaint(0, color);
                    cplot.getRenderer(0).setSeriesPaint(0, color);
                    /*Pintado del borde*/
                    if (cplot.getRenderer() instanceof XYBarRenderer) {
                        XYBarRenderer barRenderer = (XYBarRenderer) cplot.getRenderer();
                        // Pure white, judged by RGB alone, gets a 0.5 outline in the chart's
                        // border paint. Other colours switch bar outlines off for the whole
                        // renderer.
                        if (color.getRed() == 255 && color.getGreen() == 255 && color.getBlue() == 255) {
                            barRenderer.setSeriesOutlineStroke(0, new BasicStroke(0.5F));
                            barRenderer.setSeriesOutlinePaint(0, carta.getBorderPaint());
                            barRenderer.setDrawBarOutline(true);
                        } else {
                            barRenderer.setDrawBarOutline(false);
                        }
                    }
                }
            }
            carta.setTitle(carta.getTitle());
        }
    }

    /**
     * setLineasSeries: esto se encarga de cambiar de grosor y estilo las series
     * de la grafica
     *
     * @param lineas del coneto de series
     */
    public void setLineasSeries(Stroke[] lineas) {
        for (JFreeChart carta : cartasAModificar) {
            Plot p = carta.getPlot();
            if (p instanceof CategoryPlot) {
                CategoryPlot cplot = (CategoryPlot) carta.getPlot();

                CategoryItemRenderer renderer = cplot.getRenderer();
                for (int serie = 0; serie < lineas.length; serie++) {
                    renderer.setSeriesStroke(serie, lineas[serie]);
                }
                // Setting the same renderer again fires a plot change, so the new strokes are
                // redrawn.
                cplot.setRenderer(renderer);
            } else if (p instanceof XYPlot) {
                XYPlot cplot = (XYPlot) carta.getPlot();
                XYItemRenderer renderer = cplot.getRenderer();
                for (int serie = 0; serie < lineas.length; serie++) {
                    renderer.setSeriesStroke(serie, lineas[serie]);
                }
                cplot.setRenderer(renderer);
            }
        }
    }

    /**
     * setFormasSeries: esto se encarga de cambiar la forma de series de la
     * grafica. Una forma null oculta los puntos de esa serie
     *
     * @param formas del conjunto de series
     */
    public void setFormasSeries(Shape[] formas) {

        for (JFreeChart carta : cartasAModificar) {
            Plot p = carta.getPlot();
            if (p instanceof CategoryPlot) {
                CategoryPlot cplot = (CategoryPlot) carta.getPlot();
                CategoryItemRenderer renderer = cplot.getRenderer();
                for (int serie = 0; serie < formas.length; serie++) {
                    Shape shape = formas[serie];
                    // A null shape hides the markers only for LineAndShapeRenderer. For any other
                    // renderer it leaves the series shape untouched.
                    if (shape == null) {
                        if (renderer instanceof LineAndShapeRenderer) {
                            LineAndShapeRenderer subrenderer = (LineAndShapeRenderer) renderer;
                            subrenderer.setSeriesShapesVisible(serie, false);
                        }
                    } else {
                        if (renderer instanceof LineAndShapeRenderer) {
                            LineAndShapeRenderer subrenderer = (LineAndShapeRenderer) renderer;
                            subrenderer.setSeriesShapesVisible(serie, true);
                        }
                        renderer.setSeriesShape(serie, shape);
                    }
                }
                cplot.setRenderer(renderer);
            } else if (p instanceof XYPlot) {
                XYPlot cplot = (XYPlot) carta.getPlot();
                XYItemRenderer renderer = cplot.getRenderer();
                for (int serie = 0; serie < formas.length; serie++) {
                    Shape shape = formas[serie];
                    // A null shape hides the markers only for XYLineRenderer. For other renderers
                    // the series shape is left as it was.
                    if (shape == null) {
                        if (renderer instanceof XYLineRenderer) {
                            XYLineRenderer subrenderer = (XYLineRenderer) renderer;
                            subrenderer.setSeriesShapesVisible(serie, false);
                        }
                    } else {
                        if (renderer instanceof XYLineRenderer) {
                            XYLineRenderer subrenderer = (XYLineRenderer) renderer;
                            subrenderer.setSeriesShapesVisible(serie, true);
                        }
                        renderer.setSeriesShape(serie, shape);
                    }
                }
                cplot.setRenderer(renderer);
            }
        }
    }

    /**
     * setColoresSeries: esto se encarga de cambiar el color de las series de la
     * grafica
     *
     * @param colores del conjunto de series
     */
    public void setColoresSeries(Color... colores) {
        for (JFreeChart carta : cartasAModificar) {
            for (int serie = 0; serie < colores.length; serie++) {
                Color color = colores[serie];
                //comprobación para que no colore si no existe una serie
                Plot p = carta.getPlot();
                if (p instanceof XYPlot) {
                    XYPlot xyplot = (XYPlot) carta.getPlot();
                    XYItemRenderer renderer = xyplot.getRenderer();
                    // Colours are applied only to series that have a legend item. If the plot
                    // returns no legend collection, every given colour is used.
                    int numSeries = colores.length;
                    if (xyplot.getLegendItems() != null) {
                        numSeries = xyplot.getLegendItems().getItemCount();
                    }
                    if (serie <= numSeries - 1) {
                        renderer.setSeriesPaint(serie, color);
                        /*Pintado del borde*/
                        if (renderer instanceof XYBarRenderer) {
                            XYBarRenderer barRenderer = (XYBarRenderer) renderer;
                            // Only the RGB values are compared, so a translucent white also counts
                            // as white. White bars get a thin outline in the chart's border paint,
                            // and bars of any other colour a transparent one, so only white bars
                            // show an outline.
                            if (color.getRed() == 255 && color.getGreen() == 255 && color.getBlue() == 255) {
                                barRenderer.setSeriesOutlineStroke(serie, new BasicStroke(0.5F));
                                barRenderer.setSeriesOutlinePaint(serie, carta.getBorderPaint());
                                barRenderer.setDrawBarOutline(true);
                            } else {
                                barRenderer.setSeriesOutlinePaint(serie, new Color(0, 0, 0, 0));
                            }
                        }
                        carta.setTitle(carta.getTitle());

                    }

                } else if (p instanceof CategoryPlot) {
                    CategoryPlot cplot = (CategoryPlot) carta.getPlot();
                    CategoryItemRenderer renderer = cplot.getRenderer();
                    //comprobación para que no colore si no existe una serie
                    int numSeries = colores.length;
                    if (cplot.getLegendItems() != null) {
                        numSeries = cplot.getLegendItems().getItemCount();
                    }
                    if (serie <= numSeries - 1) {
                        renderer.setSeriesPaint(serie, color);
                        //Pintado del borde
                        if (renderer instanceof BarRenderer) {
                            BarRenderer barRenderer = (BarRenderer) renderer;
                            if (color.getRed() == 255 && color.getGreen() == 255 && color.getBlue() == 255) {
                                // Category bars use an outline width of 1, while XY bars use 0.5.
                                barRenderer.setSeriesOutlineStroke(serie, new BasicStroke(1));
                                barRenderer.setSeriesOutlinePaint(serie, carta.getBorderPaint());
                                barRenderer.setDrawBarOutline(true);
                            } else {
                                barRenderer.setSeriesOutlinePaint(serie, new Color(0, 0, 0, 0));
                            }
                        }
                        carta.setTitle(carta.getTitle());
                    }
                } else if (p instanceof PiePlot) {
                    PiePlot cplot = (PiePlot) carta.getPlot();
                    PieDataset dataset = cplot.getDataset();
                    // Pie sections are matched by the dataset key at the same index. Colours past
                    // the last section are ignored.
                    if (serie <= dataset.getItemCount() - 1) {
                        cplot.setSectionPaint(dataset.getKey(serie), color);
                    }
                }
            }
        }
    }

    /**
     * Esto define la posicion de la leyenda
     *
     * @param posicion es la nueva pos
     */
    public void setPosicionLeyenda(int posicion) {
        if (cartasAModificar == null || cartasAModificar.length == 0) {
            return;
        }
        for (JFreeChart carta : cartasAModificar) {
            LegendTitle legend = carta.getLegend();
            // 0 means bottom, 1 top and 2 left. Any other value, negatives included, means right.
            // Every chart must have a legend, or this throws NullPointerException.
            if (posicion == 0) {
                legend.setPosition(RectangleEdge.BOTTOM);
            } else if (posicion == 1) {
                legend.setPosition(RectangleEdge.TOP);
            } else if (posicion == 2) {
                legend.setPosition(RectangleEdge.LEFT);
            } else {
                legend.setPosition(RectangleEdge.RIGHT);
            }

            //Con borde la leyenda puede estar junto al borde
            if (carta.isBorderVisible()) {
                if (legend.getPosition().equals(RectangleEdge.BOTTOM)) {
                    legend.setMargin(0, 1, 5, 1);//Margen inferior Hay separacion con el borde
                } else if (legend.getPosition().equals(RectangleEdge.TOP)) {
                    legend.setMargin(5, 1, 0, 1);//Margen superior Hay separacion con el borde
                } else if (legend.getPosition().equals(RectangleEdge.LEFT)) {
                    legend.setMargin(1, 8, 1, 0);//Margen izquierdo Hay separacion con el borde
                } else if (legend.getPosition().equals(RectangleEdge.RIGHT)) {
                    legend.setMargin(1, 0, 1, 8);//Margen derecho Hay separacion con el borde
                }
            } else {
                legend.setMargin(1, 1, 1, 1);
            }

            legend.setHorizontalAlignment(HorizontalAlignment.CENTER);
        }
    }

    /**
     * Esto cambia los colores de la leyenda
     *
     * @param colores que son
     */
    public void setColoresLeyenda(Color... colores) {
        for (JFreeChart carta : cartasAModificar) {
            // Every chart must have a LegendTitle as subtitle 0, or the cast throws
            // ClassCastException. Only its first item source is read.
            LegendTitle leyenda = (LegendTitle) carta.getSubtitles().get(0);
            LegendItemSource sourceAntes = leyenda.getSources()[0];
            LegendItemCollection itemsAntes = sourceAntes.getLegendItems();
            int numItems = itemsAntes.getItemCount();
            final LegendItemCollection itemsAhora = new LegendItemCollection();
            for (int indice = 0; indice < numItems; indice++) {
                LegendItem item = itemsAntes.get(indice);
                Paint p = item.getFillPaint();
                LegendItem nuevoitem = item;
                // Entries past the end of colores, or null entries, keep the item unchanged. A
                // given colour replaces the fill, outline and line paint together.
                if (indice < colores.length) {
                    if (colores[indice] != null) {
                        p = colores[indice];
                        nuevoitem = new LegendItem(item.getLabel(),
                                item.getDescription(),
                                item.getToolTipText(),
                                item.getURLText(),
                                item.isShapeVisible(),
                                item.getShape(),
                                item.isShapeFilled(),
                                p,
                                item.isShapeOutlineVisible(),
                                p,
                                item.getOutlineStroke(),
                                item.isLineVisible(),
                                item.getLine(),
                                item.getLineStroke(),
                                p);
                    }
                }
                itemsAhora.add(nuevoitem);
            }
            // The legend now reads from this fixed snapshot and no longer follows the plot. Series
            // or renderer changes made later do not show up, and the next legend call starts from
            // this snapshot, so successive colour, shape, line and text changes build on each
            // other.
            LegendItemSource source = new LegendItemSource() {
                @Override
                public LegendItemCollection getLegendItems() {
                    return itemsAhora;
                }
            };
            LegendItemSource[] sources = {source};
            leyenda.setSources(sources);
        }

    }

    /**
     * Esto cambia las formas de los rectangulos de leyenda
     *
     * @param formas que son
     */
    public void setFormasLeyenda(Shape... formas) {
        for (JFreeChart carta : cartasAModificar) {
            LegendTitle leyenda = (LegendTitle) carta.getSubtitles().get(0);
            LegendItemSource sourceAntes = leyenda.getSources()[0];
            LegendItemCollection itemsAntes = sourceAntes.getLegendItems();
            int numItems = itemsAntes.getItemCount();
            final LegendItemCollection itemsAhora = new LegendItemCollection();
            for (int indice = 0; indice < numItems; indice++) {
                LegendItem item = itemsAntes.get(indice);
                Shape s = item.getShape();
                // Missing or null entries keep the item's current shape. Every item is rebuilt
                // either way.
                if (indice < formas.length) {
                    if (formas[indice] != null) {
                        s = formas[indice];
                    }
                }
                LegendItem nuevoitem = new LegendItem(item.getLabel(),
                        item.getDescription(),
                        item.getToolTipText(),
                        item.getURLText(),
                        item.isShapeVisible(),
                        s,
                        item.isShapeFilled(),
                        item.getFillPaint(),
                        item.isShapeOutlineVisible(),
                        item.getOutlinePaint(),
                        item.getOutlineStroke(),
                        item.isLineVisible(),
                        item.getLine(),
                        item.getLineStroke(),
                        item.getLinePaint());
                itemsAhora.add(nuevoitem);
            }
            LegendItemSource source = new LegendItemSource() {
                @Override
                public LegendItemCollection getLegendItems() {
                    return itemsAhora;
                }
            };
            LegendItemSource[] sources = {source};
            leyenda.setSources(sources);
        }

    }

    /**
     * Esto cambia las lineas de los rectangulos de leyenda
     *
     * @param lineas que son
     */
    public void setLineasLeyenda(Stroke... lineas) {
        for (JFreeChart carta : cartasAModificar) {
            LegendTitle leyenda = (LegendTitle) carta.getSubtitles().get(0);
            LegendItemSource sourceAntes = leyenda.getSources()[0];
            LegendItemCollection itemsAntes = sourceAntes.getLegendItems();
            int numItems = itemsAntes.getItemCount();
            final LegendItemCollection itemsAhora = new LegendItemCollection();
            for (int indice = 0; indice < numItems; indice++) {
                LegendItem item = itemsAntes.get(indice);
                Stroke s = item.getLineStroke();
                // Missing or null entries keep the item's current line stroke.
                if (indice < lineas.length) {
                    if (lineas[indice] != null) {
                        s = lineas[indice];
                    }
                }
                LegendItem nuevoitem = new LegendItem(item.getLabel(),
                        item.getDescription(),
                        item.getToolTipText(),
                        item.getURLText(),
                        item.isShapeVisible(),
                        item.getShape(),
                        item.isShapeFilled(),
                        item.getFillPaint(),
                        item.isShapeOutlineVisible(),
                        item.getOutlinePaint(),
                        item.getOutlineStroke(),
                        item.isLineVisible(),
                        item.getLine(),
                        s,
                        item.getLinePaint());
                itemsAhora.add(nuevoitem);
            }
            LegendItemSource source = new LegendItemSource() {
                @Override
                public LegendItemCollection getLegendItems() {
                    return itemsAhora;
                }
            };
            LegendItemSource[] sources = {source};
            leyenda.setSources(sources);
        }

    }

    /**
     * Esto obtiene el texto de la leyenda de la carta actual seleccionada (para
     * cuando se selecciona mas de una)
     *
     * @param indice leyenda
     * @return el nombre asociado
     */
    public String getTextoLeyenda(int indice) {
        return getTextoLeyenda(indice, getCartasAModificar()[seleccionada]);
    }

    /**
     * Esto obtiene el texto de la leyenda de la carta
     *
     * @param indice leyenda
     * @param carta a verificar
     * @return el nombre asociado
     */
    public String getTextoLeyenda(int indice, JFreeChart carta) {
        // Any failure returns "", such as a missing legend, a non-legend first subtitle or an
        // index out of range.
        try {
            LegendTitle leyenda = (LegendTitle) carta.getSubtitles().get(0);
            LegendItemSource source = leyenda.getSources()[0];
            LegendItemCollection items = source.getLegendItems();
            LegendItem item = items.get(indice);
            return item.getLabel();
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Esto cambia el texto de las leyendas
     *
     * @param textos a cambiar
     */
    public void setTextosLeyenda(String... textos) {
        for (JFreeChart carta : cartasAModificar) {
            LegendTitle leyenda = (LegendTitle) carta.getSubtitles().get(0);
            LegendItemSource sourceAntes = leyenda.getSources()[0];
            LegendItemCollection itemsAntes = sourceAntes.getLegendItems();
            int numItems = itemsAntes.getItemCount();
            final LegendItemCollection itemsAhora = new LegendItemCollection();
            for (int indice = 0; indice < numItems; indice++) {
                LegendItem item = itemsAntes.get(indice);
                String texto = item.getLabel();
                // Missing or null entries keep the item's current label.
                if (indice < textos.length) {
                    if (textos[indice] != null) {
                        texto = textos[indice];
                    }
                }
                LegendItem nuevoitem = new LegendItem(texto,
                        item.getDescription(),
                        item.getToolTipText(),
                        item.getURLText(),
                        item.isShapeVisible(),
                        item.getShape(),
                        item.isShapeFilled(),
                        item.getFillPaint(),
                        item.isShapeOutlineVisible(),
                        item.getOutlinePaint(),
                        item.getOutlineStroke(),
                        item.isLineVisible(),
                        item.getLine(),
                        item.getLineStroke(),
                        item.getLinePaint());
                itemsAhora.add(nuevoitem);
            }
            LegendItemSource source = new LegendItemSource() {
                @Override
                public LegendItemCollection getLegendItems() {
                    return itemsAhora;
                }
            };
            LegendItemSource[] sources = {source};
            leyenda.setSources(sources);
        }
    }

    /**
     * Esto muestra solo una de cada cadaXEtiqs etiquetas del eje de dominio;
     * las demas quedan ocultas
     *
     * @param cadaXEtiqs cada cuantas etiquetas se muestra una
     */
    public void mostrarCadaXEtiqu(Integer cadaXEtiqs) {
        if (cartasAModificar == null || cartasAModificar.length == 0) {
            return;
        }
        for (JFreeChart carta : cartasAModificar) {
            if (carta.getPlot() instanceof XYPlot) {
                XYPlot xyplot = carta.getXYPlot();
                PiramidesSymbolAxis psa0 = null;
                if (xyplot.getDomainAxis(0) instanceof PiramidesSymbolAxis) {
                    psa0 = (PiramidesSymbolAxis) xyplot.getDomainAxis(0);
                    psa0.mostrarCadaXEtiquetas(cadaXEtiqs);
                    psa0.setTickMarksVisible(false);
                    psa0.setGridBandsVisible(false);
                }
                PiramidesSymbolAxis psa1 = null;
                if (xyplot.getDomainAxis(1) != null
                        && xyplot.getDomainAxis(1) instanceof PiramidesSymbolAxis) {
                    psa1 = (PiramidesSymbolAxis) xyplot.getDomainAxis(1);
                    psa1.mostrarCadaXEtiquetas(cadaXEtiqs);
                    psa1.setTickMarksVisible(false);
                    psa1.setGridBandsVisible(false);
                }
                // Only the axes of a pyramid are cleared and put back; other XY charts keep their
                // domain axis. Setting the axes again fires a plot change, so the new spacing is
                // redrawn.
                if (psa0 != null) {
                    xyplot.clearDomainAxes();
                    xyplot.setDomainAxis(0, psa0);
                    if (psa1 != null) {
                        xyplot.setDomainAxis(1, psa1);
                    }
                }
            } else if (carta.getPlot() instanceof CategoryPlot) {
                int contador = 0;
                String nombre = "";
                int estilo = 0;
                int tam = 12;
                CategoryPlot p = carta.getCategoryPlot();
                for (Object categoria : p.getCategories()) {
                    // The font family, style and size come only from the first category and are
                    // reused for all of them.
                    if (contador == 0) {
                        nombre = p.getDomainAxis().getTickLabelFont(categoria.toString()).getFamily();
                        estilo = p.getDomainAxis().getTickLabelFont(categoria.toString()).getStyle();
                        tam = p.getDomainAxis().getTickLabelFont(categoria.toString()).getSize();
                    }
                    //las etiquetas ocultas se dibujan con fuente de tamaño 0
                    if ((contador++ % cadaXEtiqs) != 0) {
                        Font f = new Font(nombre, estilo, 0);
                        p.getDomainAxis().setTickLabelFont(categoria.toString(), f);
                    } else {
                        Font f = new Font(nombre, estilo, tam);
                        p.getDomainAxis().setTickLabelFont(categoria.toString(), f);
                    }

                }
                // The ratio is label width to category width. A visible label can therefore spread
                // over cadaXEtiqs categories and use the space of its hidden neighbours.
                p.getDomainAxis().setMaximumCategoryLabelWidthRatio(cadaXEtiqs);
            }

        }
    }

    /**
     * Esto cambia las fuentes de todos los textos de las cartas
     *
     */
    public void setFuentesGeneral(Font fuenteTitulo, Font fuenteEjes, Font fuenteValoresEjes, Font fuenteValores, Font fuenteLeyenda, Font fuenteAnotaciones) {
        for (JFreeChart carta : cartasAModificar) {
            if (carta.getTitle() != null) {
                carta.getTitle().setFont(fuenteTitulo);
            }
            setFuenteEjes(fuenteEjes, fuenteValoresEjes, carta);
            setFuenteValores(fuenteValores, carta);
            setFuenteLeyenda(fuenteLeyenda, carta);
            setFuenteAnotaciones(fuenteAnotaciones, carta);
        }
    }

    /**
     * Esto actualiza la font de las anotaciones
     *
     */
    private void setFuenteAnotaciones(Font fuenteAnotaciones, JFreeChart carta) {
        if (carta.getPlot() instanceof XYPlot) {
            List anotaciones = carta.getXYPlot().getAnnotations();
            ListIterator iterador = anotaciones.listIterator();
            boolean cambio = false;
            while (iterador.hasNext()) {
                Object ob = iterador.next();
                //si es una anotacion de tipo texto libre se cambia su fuente
                if (ob instanceof XYTextAnnotation) {
                    XYTextAnnotation anotacion = (XYTextAnnotation) ob;
                    anotacion.setFont(fuenteAnotaciones);
                    cambio = true;
                }

            }
            //hay que forzar un refresco de la grafica para que se vea el cambio fuente
            if (cambio) {
                carta.setTitle(carta.getTitle());
            }
        }
    }

    /**
     * Esto actualiza la font de los ejes
     *
     */
    private void setFuenteEjes(Font fuenteEjes, Font fuenteValoresEjes, JFreeChart carta) {

        if (carta.getPlot() instanceof XYPlot) {
            XYPlot plot = (XYPlot) carta.getPlot();
            plot.getRangeAxis().setLabelFont(fuenteEjes);
            plot.getDomainAxis().setLabelFont(fuenteEjes);
            //El segundo eje puede no existir
            if (carta.getXYPlot().getDomainAxis(1) != null) {
                plot.getDomainAxis(1).setLabelFont(fuenteEjes);
            }
            plot.getRangeAxis().setTickLabelFont(fuenteValoresEjes);
            plot.getDomainAxis().setTickLabelFont(fuenteValoresEjes);
            if (carta.getXYPlot().getDomainAxis(1) != null) {
                plot.getDomainAxis(1).setTickLabelFont(fuenteValoresEjes);
            }
        } else if (carta.getPlot() instanceof CategoryPlot) {
            CategoryPlot plot = (CategoryPlot) carta.getPlot();
            plot.getRangeAxis().setLabelFont(fuenteEjes);
            plot.getDomainAxis().setLabelFont(fuenteEjes);
            plot.getRangeAxis().setTickLabelFont(fuenteValoresEjes);
            plot.getDomainAxis().setTickLabelFont(fuenteValoresEjes);
        }

    }

    /**
     * Esto actualiza la font de los valores
     *
     */
    private void setFuenteValores(Font fuente, JFreeChart carta) {
        if (carta.getPlot() instanceof CategoryPlot) {
            CategoryPlot plot = (CategoryPlot) carta.getPlot();
            for (int i = 0; i < plot.getDataset().getRowCount(); i++) {
                plot.getRenderer().setSeriesItemLabelFont(i, fuente);
            }
        } else if (carta.getPlot() instanceof PiePlot) {
            PiePlot plot = (PiePlot) carta.getPlot();
            plot.setLabelFont(fuente);
        }
    }

    /**
     * Esto actualiza la font de la leyenda
     *
     */
    private void setFuenteLeyenda(Font fuente, JFreeChart carta) {
        LegendTitle legend = carta.getLegend();
        if (legend != null) {
            legend.setItemFont(fuente);
        }
    }
}
