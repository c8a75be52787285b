package renraLia.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.annotations.CategoryAnnotation;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.ui.RectangleEdge;

/**
 * Draws one straight line across the data area at a fixed range-axis value on a category plot,
 * using its own paint and stroke.
 */
public class EpidatCategoryLineAnnotation implements CategoryAnnotation, Cloneable
{
	private double value;
    /**
     * Paint and stroke are transient, so serialization skips them.
     */
    private transient Paint paint = Color.black;
    private transient Stroke stroke = new BasicStroke(1.0F);
	
	public EpidatCategoryLineAnnotation(double value)
    {
        this.value = value;
    }
	@Override
	public void draw(Graphics2D g2, CategoryPlot plot, Rectangle2D dataArea, CategoryAxis domainAxis, ValueAxis rangeAxis) {
		
		plot.getDataset().getColumnCount();
		double x1=0;
		double y1=0;
		double x2=0;
		double y2= 0;
		/*Calcula el punto de inicio y el punto de fin de la línea a pintar,
		según la orientación del gráfico*/
		PlotOrientation orientation = plot.getOrientation();
		// Which edge the range axis sits on depends on orientation, so it is resolved before the
		// value is converted to Java2D coordinates.
		RectangleEdge rangeEdge = Plot.resolveRangeAxisLocation(plot.getRangeAxisLocation(), orientation);
		if(orientation==PlotOrientation.HORIZONTAL)
		{
			// In a horizontal plot the converted value is the x of both ends; the line runs from y=0
			// to the bottom edge of the data area.
			x1= rangeAxis.valueToJava2D(getValue(), dataArea, rangeEdge);
			y1 = 0;
			x2= rangeAxis.valueToJava2D(getValue(), dataArea, rangeEdge);
			y2=dataArea.getMaxY();
		}
		else if(orientation==PlotOrientation.VERTICAL)
		{
			x1= 0;
			// In a vertical plot the converted value is the y of both ends; the line runs from x=0
			// to the right edge of the data area.
			y1 = rangeAxis.valueToJava2D(getValue(), dataArea, rangeEdge);
			x2= dataArea.getMaxX();
			y2=rangeAxis.valueToJava2D(getValue(), dataArea, rangeEdge);
		}	
		g2.setPaint(getPaint());
		g2.setStroke(getStroke());
		// Coordinates are truncated to whole pixels.
		g2.drawLine((int)x1,(int)y1, (int)x2,(int)y2);
		
	}
	public double getValue()
    {
        return value;
    }
	 public Paint getPaint()
	 {
		 return paint;
	    }

	    public void setPaint(Paint paint)
	    {
	        this.paint = paint;
	    }

	    public Stroke getStroke()
	    {
	        return stroke;
	    }

	    public void setStroke(Stroke stroke)
	    {
	        this.stroke = stroke;
	    }
	    /**
	     * Object.clone is shallow, so the clone shares the same paint and stroke instances.
	     */
	    public Object clone() throws CloneNotSupportedException
	    {
	        return super.clone();
	    }
}
