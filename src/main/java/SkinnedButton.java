/*
 * Paints and hit-tests a touch button on a MIDP Graphics surface. paint draws a filled shape
 * (rounded rectangle, rectangle or circle), then either an image through the shared ItemPainter
 * or, for some types, a drawn glyph, and finally the triangular side arrows picked by the arrow
 * mode. Type 1 is a two-part button: a top image over left and right halves, each hit-tested and
 * shaded on its own. handlePointer records press_state, is_down and hit_arrow, which the next
 * paint reads to shade the pressed part and color the hit arrow; setTouchActive(false) clears them
 * on release. The painter and the fill mode are static, so they apply to every button.
 */
import javax.microedition.lcdui.Graphics;

/**UI primitive button with static images.
 */
public final class SkinnedButton
{
	/**
	 * Palettes for the body, chosen in paintShape. For non-flat shapes that are not inverted, up
	 * is used when idle and down when clicked; for flat type-0 shapes, over is used when idle and
	 * press when clicked. Being static, they are shared by all buttons.
	 */
	private static int[] up    = Palette.primaryDarkColor;
	private static int[] down  = Palette.primaryColor;
	private static int[] over  = Palette.highlightDarkColor;
	private static int[] press = Palette.highlightColor;
	
	/**
	 * hitArrowColor fills the arrow whose flag equals hit_arrow; every other arrow uses
	 * arrowColor.
	 */
	private static int[] hitArrowColor = Palette.accentColor;
	private static int[] arrowColor    = Palette.dangerColor;
	
	/**
	 * Every color here is read as three channels at indexes 0 to 2 and passed to
	 * Graphics.setColor(r, g, b). borderColor fills the outer rings, the outer shape in the
	 * two-fill mode and the arrow rims.
	 */
	private static int[] borderColor = Palette.greyColor;

	/**
	 * Palette of the flat background shape that the two-part branch of paint draws behind its
	 * halves.
	 */
	private static int[] empty = Palette.blackColor;
	
	/**
	 * Palette picked by the last paintShape call; it is reassigned at the start of each call, so
	 * between calls it only reflects the last shape drawn.
	 */
	private int[]  colref  = up;
	
	// box:
	private int cx  = 0;
	/**
	 * cx and cy are the center of the button, not its corner: shapes span cx - wdt/2 to cx +
	 * wdt/2, and the arrows and hit boxes are measured from the edges found this way.
	 */
	private int cy  = 0;
	private int wdt = 0;
	private int hgt = 0;
	
	// states:
	private boolean  clicked = false;
	/**
	 * is_down marks the body or a part as held down; paintShape shades a shape as pressed only
	 * through this flag, and a hit on an arrow clears it.
	 */
	private boolean  is_down = false;
	private boolean  is_flat = false;
	private boolean  inv     = false;
	/**
	 * press_state is 0 for nothing, 1 for the left half, 2 for the right half and 3 for the body
	 * of a button of any other type; it is set by handlePress.
	 */
	private int      press_state = 0;
	
	// style:
	private int      type  = 0;
	/**
	 * type picks the paint branch, 0 to 9. btype picks the outline: 2 is a circle, 1 a rectangle
	 * and anything else a rounded rectangle with corner arcs of 20, while 3 also means image only
	 * for types 0 and 1.
	 */
	private int      btype = 0;
	/**
	 * border counts the outer rings drawn in borderColor in the gradient mode, and is the inset of
	 * the inner fill in the two-fill mode.
	 */
	private int      border = 2;

	/**
	 * When true, the left half is drawn with the clicked palette and the right half with the idle
	 * one; false swaps them.
	 */
	private boolean  left_clicked = true;
	
	/**
	 * arrows is a sum of 1 (top), 3 (bottom), 5 (left) and 25 (right); all sixteen possible sums
	 * are distinct, so each value names exactly one set of arrows.
	 */
	private int      arrows = 0;
	/**
	 * Rim depth of the arrows; 0 draws plain triangles. The constructor chain sets it to 2.
	 */
	private int      shadow = 0;
	
	/**
	 * arrow_length is how far a triangle reaches out from the side and arrow_width is its base
	 * along the side; both also size the arrow hit boxes.
	 */
	private int      arrow_length = 10;
	private int      arrow_width  = 15;
	
	/**
	 * Gap between the button edge and the base of each arrow.
	 */
	private int      arrow_dist = 0;	
	
	/**
	 * Flag of the arrow last hit by the pointer, or 0 for none; paint uses it to pick
	 * hitArrowColor.
	 */
	private int      hit_arrow = 0;
	
	private boolean  skin = false;
	/**
	 * skin suppresses arrow drawing only while a SlotPainter is installed; handle_first makes
	 * handlePointer test the body before the arrows.
	 */
	private boolean  handle_first = false;
	
	/**
	 * Shared by all buttons: true draws the gradient rings in paintShape and false draws the
	 * two-fill shape.
	 */
	private static boolean flat = true;
	
	/**
	 * Both painters are shared by all buttons and set together by setPainter; skin_painter is
	 * non-null only when bg_painter is a SlotPainter.
	 */
	private static ItemPainter bg_painter = null;
	private static SlotPainter skin_painter = null;
	
	/**
	 * Image slots handed to bg_painter: slot 0 is the main or top image, and slots 1 and 2 are the
	 * left and right halves of a two-part button.
	 */
	private Object[] img = new Object[3];
	
	/**
	 * The constructor chain ends in the seven-argument constructor with type 0, center (0, 0),
	 * size 10 by 10, kind 0, border 2 and shadow 2.
	 */
	public SkinnedButton()
	{
		this(0,0,10,10);
	}
	
	private SkinnedButton(int x, int y, int wdt, int hgt)
	{
		this(0,0,0,10,10);
	}
	private SkinnedButton(int t, int x, int y, int wdt, int hgt) {
		this(0, x, y, wdt, hgt, 0);
	}
	
	private SkinnedButton(int t, int x, int y, int wdt, int hgt, int btype)
	{
		this(t, x, y, wdt, hgt, 0, 2);		
	}
	
	/**
	 * Goes through the setters, so out-of-range values keep the field defaults; border and shadow
	 * are both set to 2 here.
	 */
	private SkinnedButton(int t, int x, int y, int wdt, int hgt, int btype, int border)
	{
		setShapeType(t);
		setBounds(x,y,wdt,hgt);
		setShapeKind(btype);
		setBorderWidth(2);
		setShadowDepth(2);	
	}
	
	public final int getArrowMode() { return arrows; }	
	
	public final int getCenterX() { return cx; }
	public final int getPosY() {return cy;}
	
	/**Set 3D edge depth of the arrows
	 * @param sd depth
	 */
	private void setShadowDepth(int sd) { shadow = sd >= 0 ? sd : shadow; }
	
	/**Sets Arrow mode for this button.
	 * Arrow modes are sums of 1 (top), 3 (bottom), 5 (left) and 25 (right).
	 * @param mode is the arrow position flag
	 */	
	private void setArrowMode(int mode) 
	{
		// Only the sixteen sums of the four arrow flags are accepted; any other value, such as 2
		// or 7, keeps the current mode.
		arrows = ( mode == 0 
					|| mode == 5 
					|| mode == 30 
					|| mode == 9  
					|| mode == 8 
					|| mode == 6  
					|| mode == 1 
					|| mode == 3 
					|| mode == 4 
					|| mode == 25 
					|| mode == 31 
					|| mode == 26 
					|| mode == 29 
					|| mode == 28 
					|| mode == 34
					|| mode == 33 )
					? mode : arrows;
	}	
	
	/**Switches the button to its inverted colors.
	 */
	public final void invert(boolean on) { inv = on;}
	
	/**Store the draw state of the button.
	 * @param t shape type, 0 to 9
	 */
	public final void setShapeType(int t)
	{
		// Values outside 0 to 9 keep the current type, so the button keeps painting as before.
		type = t >= 0 && t <= 9 ? t : type;
	}
	/**Draw specificities of the button.
	 * @param border border width, 0 to 4
	 */
	private void setBorderWidth(int border) { this.border = border >= 0 && border <= 4 ? border : this.border;  }
	
	
	/**Draw specificities of the button.
	 * @param bt 0=rounded rectangle, 1=rectangle, 2=circle, 3=image only
	 */		
	public final void setShapeKind(int bt) { btype = bt >= 0 && bt <= 3 ? bt : btype;}
	
	/**Sets position and size; negative values keep the old ones.
	 */
	public final void setBounds(int x, int y, int wdt, int hgt)
	{
		// A negative value keeps the old one, so setBounds(-1, 40, -1, -1) only sets the center y
		// to 40.
		cx = x > -1 ? x : cx;
		cy = y > -1 ? y : cy;
		this.wdt = wdt > -1 ? wdt : this.wdt;
		this.hgt = hgt > -1 ? hgt : this.hgt;		
	}
	
	/**
	 * Static: switches every button between the gradient rings (true, the default) and the
	 * two-fill shape (false).
	 */
	public static void setSimpleFill(boolean is_flat) { flat = is_flat; }
	
	/**
	 * Installing a painter that is not a SlotPainter clears skin_painter, so skinned arrows are
	 * drawn again. Passing null stops image rendering for all buttons, and types 2 to 4 then fall
	 * back to their glyphs.
	 */
	public static void setPainter(ItemPainter painter) 
	{ 
	  bg_painter = painter;
	  if ( painter instanceof SlotPainter ) {
		  skin_painter = (SlotPainter)painter;
	  } else {
		  skin_painter = null;
	  }
	}	
	
	/**
	 * Draws the body for the current type and then the arrows, so arrows are painted over anything
	 * the body overlaps. Where no image is drawn, the glyphs of types 2 to 8 use whatever color
	 * paintShape set last.
	 */
	public final void paint(Graphics g)
	{
		if ( g == null ) {
			return;
		}
		if ( type == 0 ) {		
			if ( btype == 3 ) {
				paintImage(g, img[0], cx, cy );
			} else {
			   paintShape(g, cx,cy, wdt,hgt, clicked, is_flat, is_down);
			   paintImage(g, img[0], cx, cy );
			}
		} else if ( type == 1 ) {
			   
			if ( btype == 3 ) {
			   
				// Image-only two-part layout: the top image sits hgt/6 above the center and the
				// halves sit hgt/6 below it, a quarter width to each side. With wdt 60 and hgt 30
				// at (60, 40), they land at (60, 35), (45, 45) and (75, 45).
				paintImage(g, img[0], cx, cy-hgt/6 );

				paintImage(g, img[1], cx - wdt/4, cy+hgt/6 );

				paintImage(g, img[2], cx + wdt/4, cy+hgt/6 );
			   
		   } else {            
			   // The flat background covers the whole box; the halves are wdt/3 by hgt/2, so 20
			   // wide for wdt 60, and are drawn after it so they sit on top.
			   paintShape(g, cx, cy, wdt, hgt, false, true, false);

			   // left_clicked picks which part gets the clicked colors. A part is shaded as pressed
			   // only while it is the one in press_state and is_down holds.
			   paintShape(g, cx - wdt/4, cy+hgt/6, wdt/3,hgt/2, left_clicked, is_flat, press_state == 1 && is_down);

			   paintShape(g, cx + wdt/4, cy+hgt/6, wdt/3,hgt/2, !left_clicked, is_flat, press_state == 2 && is_down);

			   paintImage(g, img[0], cx, cy-hgt/6 );
				
			   paintImage(g, img[1], cx - wdt/4, cy+hgt/6 );

			   paintImage(g, img[2], cx + wdt/4, cy+hgt/6 );
		   }
			   
		} else if ( type == 2 ) {
			paintShape(g, cx,cy, wdt,hgt,clicked,false, is_down);
			if ( bg_painter != null && img[0] != null) {
				bg_painter.render(g, img[0], cx, cy, wdt, hgt);
			} else {
				// Down-pointing fallback triangle: the base runs hgt/5 to each side at cy - hgt/7,
				// and the tip is at cy + hgt/7.
				g.fillTriangle(cx-hgt/5, cy-hgt/7, cx+hgt/5, cy-hgt/7, cx, cy+hgt/7);
			}
		} else if ( type == 4 ) {
			paintShape(g, cx,cy, wdt,hgt,clicked,false, is_down);
			
			if ( bg_painter != null && img[0] != null) {
			   bg_painter.render(g, img[0], cx, cy, wdt, hgt);
			} else {
			   // Fallback check mark made of three one-pixel strokes shifted by up to 2 pixels for
			   // thickness; it runs from the left quarter down to cy + hgt/4 and then up to the
			   // right quarter.
			   g.drawLine(cx-wdt/4,cy,cx,cy+hgt/4);
			   g.drawLine(cx-wdt/4+1,cy,cx,cy+hgt/4-1);
			   g.drawLine(cx-wdt/4+2,cy,cx,cy+hgt/4-2);
			   
			   g.drawLine(cx,cy+hgt/4,cx+wdt/4,cy-hgt/4);
			   g.drawLine(cx,cy+hgt/4-1,cx+wdt/4-1,cy-hgt/4);
			   g.drawLine(cx,cy+hgt/4-2,cx+wdt/4-2,cy-hgt/4);
			}
			
		} else if ( type == 3 ) {
			paintShape(g, cx,cy, wdt,hgt,clicked,false, is_down);
			
			if ( bg_painter != null && img[0] != null) {
			   bg_painter.render(g, img[0], cx, cy, wdt, hgt);
			} else {
			   // Fallback glyph: a three-pixel horizontal bar hgt/2 long, with two doubled
			   // diagonals meeting at its left end, forming a left-pointing arrow.
			   g.drawLine(cx-hgt/4,cy-1,cx+hgt/4,cy-1);
			   g.drawLine(cx-hgt/4,cy,cx+hgt/4,cy);
			   g.drawLine(cx-hgt/4,cy+1,cx+hgt/4,cy+1);
			   
			   g.drawLine(cx-hgt/4,cy,cx,cy-hgt/4);
			   g.drawLine(cx-hgt/4-1,cy,cx-1,cy-hgt/4);
			   
			   g.drawLine(cx-hgt/4,cy,cx,cy+hgt/4);
			   g.drawLine(cx-hgt/4-1,cy,cx-1,cy+hgt/4);
			}
			
		} else if ( type == 5 ) {
			paintShape(g, cx,cy,wdt,hgt,clicked,false, is_down);
			// Types 5 to 8 draw only a triangle and ignore img[0]: 5 points up, 6 down, 8 right
			// and 7 left. hgt/5 is half the base and hgt/7 is the offset of the tip and base from
			// the center.
			g.fillTriangle(cx+hgt/5, cy + hgt/7, cx-hgt/5, cy + hgt/7, cx, cy - hgt/7);
		} else if ( type == 6 ) {
			paintShape(g, cx,cy,wdt,hgt,clicked,false, is_down);
			g.fillTriangle(cx-hgt/5, cy - hgt/7, cx+hgt/5, cy - hgt/7, cx, cy + hgt/7);
		} else if ( type == 8 ) {
			paintShape(g, cx, cy, wdt, hgt, clicked, false, is_down);
			g.fillTriangle(cx - hgt/7, cy + hgt/5, cx - hgt/7, cy - hgt/5, cx + hgt/7, cy);
		} else if ( type == 7 ) {
			paintShape(g, cx, cy, wdt, hgt, clicked, false, is_down);
			g.fillTriangle(cx + hgt/7, cy + hgt/5, cx + hgt/7, cy - hgt/5, cx - hgt/7, cy);
		} else if ( type == 9 ) {
			paintShape(g, cx, cy, wdt, hgt, clicked, false, is_down);
			paintImage(g, img[0], cx, cy );
		}

		   // Each flag in the mode is drawn by its own method; the cases cover every sum
		   // setArrowMode accepts other than 0.
		   if ( arrows != 0 ) {
		   switch(arrows) {
		   case 25:			   
			   paintRightArrow(g);			   
			   break;
		   case 5:
			   paintLeftArrow(g);
			   break;
		   case 1:
			   paintTopArrow(g);
			   break;
		   case 3:
			   paintBottomArrow(g);
			   break;
		   case 34:
			   paintLeftArrow(g);
			   paintRightArrow(g);
			   paintTopArrow(g);
			   paintBottomArrow(g);
			   break;
		   case 30:
			   paintLeftArrow(g);
			   paintRightArrow(g);
			   break;
		   case 33:
			   paintLeftArrow(g);
			   paintRightArrow(g);
			   paintBottomArrow(g);
			   break;
		   case 4:
			   paintTopArrow(g);
			   paintBottomArrow(g);
			   break;
		   case 6:
			   paintLeftArrow(g);
			   paintTopArrow(g);
			   break;
		   case 8:
			   paintLeftArrow(g);
			   paintBottomArrow(g);
			   break;
		   case 31:
			   paintLeftArrow(g);
			   paintRightArrow(g);
			   paintTopArrow(g);
			   break;
		   case 26:
			   paintRightArrow(g);
			   paintTopArrow(g);
			   break;
		   case 28:
			   paintRightArrow(g);
			   paintBottomArrow(g);
			   break;
		   case 29:
			   paintRightArrow(g);
			   paintTopArrow(g);
			   paintBottomArrow(g);
			   break;
		   case 9:
			   paintLeftArrow(g);
			   paintTopArrow(g);
			   paintBottomArrow(g);
			   break;
		   }
		}

	}
	
	/**
	 * Passes the full button size to the painter, even for the halves of a two-part button; a null
	 * slot or a missing painter draws nothing.
	 */
	private void paintImage(Graphics g, Object img, int x, int y )
	{
	  if ( bg_painter != null && img != null ) {
	      bg_painter.render(g, img, x, y, wdt, hgt);
	  }
	}
	
	/**
	 * Fills one shape of size w by h around (x, y) in the mode chosen by the static flat field,
	 * and leaves a color set on g that the glyphs in paint then use.
	 */
	private void paintShape(Graphics g, int x, int y, int w, int h, boolean clicked, boolean isFlat, boolean is_pressed )
	{
		// Here clicked is the caller's clicked or part flag and isFlat picks the flat palette.
		// Flat shapes of any type but 0 use empty.
		colref = clicked ? ( isFlat ? (type != 0 ? empty : press ) : ( inv ? Palette.mutedColor : down ) ) : (isFlat ? (type != 0 ? empty : over) : (inv ? Palette.disabledColor : up));
		   
		// shade offset starts from the button's own height
		int shade = is_pressed ? hgt : 0;
		
		// Two-fill mode: the whole shape is filled in borderColor, then an inner fill is
		// brightened by 3 per unit of shade, with each channel capped at 255. A pressed shape adds
		// 3*hgt, so with hgt 10 a channel of 100 becomes 130.
		if ( !flat ) {
			try {
				// If setColor rejects the values, for example a channel outside 0 to 255, the base
				// palette is used instead.
				g.setColor(borderColor[0],borderColor[1],borderColor[2]);
			} catch ( Exception ercol ) {
				g.setColor(colref[0],colref[1],colref[2]);	
			}
			switch ( btype) {
			case 2:
			   g.fillArc(x - w /2, y - h /2, w, h, 0, 360);				
			   break;
			case 1:
			   g.fillRect(x - w/2,y - h/2,w,h);
			   break;
			default:
		       g.fillRoundRect(x - w /2, y - h /2, w, h , 20, 20);
			}
			try {
  		      g.setColor( colref[0] + 3*shade > 255 ? 255 : colref[0] + 3*shade, 
			  		      colref[1] + 3*shade > 255 ? 255 : colref[1] + 3*shade, 
			  		      colref[2] + 3*shade > 255 ? 255 : colref[2] + 3*shade);
			} catch ( Exception ercol ) {
			   g.setColor(colref[0],colref[1],colref[2]);
			}
			// The inner fill is inset by border on each side. With w 40 and border 2, it is 36 wide.
			switch ( btype) {
			case 2:
				g.fillArc(x+border - w/2,y+border - h/2,w-(border<<1),h-(border<<1),0,360);				
				break;
			case 1:
				g.fillRect(x+border - w/2,y+border - h/2,w-(border<<1),h-(border<<1));
				break;
			default:
			   g.fillRoundRect(x+border - w/2,y+border - h/2,w-(border<<1),h-(border<<1),20,20);
			}			
			
			// The shade is swapped and set without drawing, so the glyph that paint draws next
			// gets the opposite brightness to the inner fill; the return below skips the ring
			// loop.
			shade = is_pressed ? 0 : hgt;
			try {
  		      g.setColor( colref[0] + 3*shade > 255 ? 255 : colref[0] + 3*shade, 
			  		      colref[1] + 3*shade > 255 ? 255 : colref[1] + 3*shade, 
			  		      colref[2] + 3*shade > 255 ? 255 : colref[2] + 3*shade);
			} catch ( Exception ercol ) {
				g.setColor(colref[0],colref[1],colref[2]);
			}	  
			
			return;
		}
		    
		// Draws concentric rings, each inset one more pixel per side; the first border rings take the
		// border color, the rest a gradient. With hgt 10, border 2 and not pressed, rings 0 and 1 are
		// border, ring 2 adds 6 to each channel and ring 9 adds 27. The loop runs to the field
		// hgt, not h, so for the smaller part shapes the inner rings get a size of zero or less
		// and nothing is drawn for them.
		for ( int i = 0; i < hgt; i++ ) {
			    try {
		    	   if ( i < border ) {
				      g.setColor(borderColor[0],borderColor[1],borderColor[2]);		    		   
		    	   } else {
				      g.setColor( colref[0] + 3*shade > 255 ? 255 : colref[0] + 3*shade, 
				  		          colref[1] + 3*shade > 255 ? 255 : colref[1] + 3*shade, 
				  		          colref[2] + 3*shade > 255 ? 255 : colref[2] + 3*shade);
		    	   }
			    } catch ( Exception ercol ) {
			    	   g.setColor(colref[0],colref[1],colref[2]);
			    }
			    // After each ring the shade moves by one: up when released and down when pressed.
			    // Pressed with hgt 10, it starts at 10, so ring 2 adds 24 and ring 9 adds 3,
			    // making the inner rings darker than the outer ones.
			    if ( is_pressed ) shade--;
			    else shade++;
			   switch ( btype ) {
			   case 2:
			     g.fillArc(x+i - w/2,y+i - h/2,w-(i<<1),h-(i<<1),0,360);				
				 break;
			   case 1:
				 g.fillRect(x+i - w/2,y+i - h/2,w-(i<<1),h-(i<<1));
				 break;
			   default:
			     g.fillRoundRect(x+i - w/2,y+i - h/2,w-(i<<1),h-(i<<1),20,20);
			   }
		}					
	}
	
	/**
	 * Left-pointing triangle whose base stands arrow_dist outside the left edge. With cx 50, wdt
	 * 40, dist 0, length 10 and width 15, the base is at x 30, from cy - 7 to cy + 7, and the tip
	 * is at (20, cy). Nothing is drawn while skin is set and a SlotPainter is installed.
	 */
	private void paintLeftArrow(Graphics g)
	{
		if ( skin && skin_painter != null ) {
		  return;	
		}
		
		if ( shadow != 0 ) {	 
		   g.setColor(borderColor[0],borderColor[1],borderColor[2]);	  			
		   g.fillTriangle(cx - wdt/2 - arrow_dist, cy - arrow_width/2 , 
				          cx - wdt/2 - arrow_dist, cy + arrow_width/2,
				          cx - wdt/2 - arrow_length - arrow_dist, cy);
		   if ( hit_arrow == 5 ) {
		      g.setColor(hitArrowColor[0],hitArrowColor[1],hitArrowColor[2]);	  			
		   } else {
			  g.setColor(arrowColor[0],arrowColor[1],arrowColor[2]);			   
		   }
		   // The colored triangle is inset by shadow/2, leaving a rim of borderColor. A shadow of 1
		   // gives an inset of 0, so no rim shows.
		   g.fillTriangle(cx - wdt/2 - arrow_dist - shadow/2, cy - arrow_width/2 + shadow/2 , 
		    		      cx - wdt/2 - arrow_dist - shadow/2, cy + arrow_width/2 - shadow/2,
		    		      cx - wdt/2 - arrow_length - arrow_dist + shadow/2, cy);		   
		   return;
		}
		if ( hit_arrow == 5 ) {
		   g.setColor(hitArrowColor[0],hitArrowColor[1],hitArrowColor[2]);			
		} else {
		   g.setColor(arrowColor[0],arrowColor[1],arrowColor[2]);
	    }
		g.fillTriangle(cx - wdt/2 - arrow_dist, cy - arrow_width/2 , 
				       cx - wdt/2 - arrow_dist, cy + arrow_width/2,
				       cx - wdt/2 - arrow_length - arrow_dist, cy);
	}
	
	/**
	 * Mirror of paintLeftArrow on the right edge, with flag 25 for the hit color; with the same
	 * numbers, the base is at x 70 and the tip at x 80.
	 */
	private void paintRightArrow(Graphics g)
	{
		if ( skin && skin_painter != null ) {
		  return;	
		}
		
		if ( shadow != 0 ) {
		   g.setColor(borderColor[0],borderColor[1],borderColor[2]);
		   g.fillTriangle(cx + wdt/2 + arrow_dist, cy - arrow_width/2 , cx + wdt/2 + arrow_dist, cy + arrow_width/2,
				          cx + wdt/2 + arrow_length + arrow_dist, cy);
		   if ( hit_arrow == 25 ) {
			  g.setColor(hitArrowColor[0],hitArrowColor[1],hitArrowColor[2]);	  		  	
		   } else {
			  g.setColor(arrowColor[0],arrowColor[1],arrowColor[2]);
		   }
		   g.fillTriangle(cx + wdt/2 + arrow_dist + shadow/2, cy - arrow_width/2 + shadow/2 , 
				          cx + wdt/2 + arrow_dist + shadow/2, cy + arrow_width/2 - shadow/2,
				          cx + wdt/2 + arrow_length + arrow_dist - shadow/2, cy);
		   return;
		}
		if ( hit_arrow == 25 ) {
			g.setColor(hitArrowColor[0],hitArrowColor[1],hitArrowColor[2]);	
		 } else {
		    g.setColor(arrowColor[0],arrowColor[1],arrowColor[2]);
	     }
		 g.fillTriangle(cx + wdt/2 + arrow_dist, cy - arrow_width/2 , cx + wdt/2 + arrow_dist, cy + arrow_width/2,
			            cx + wdt/2 + arrow_length + arrow_dist, cy);
	}
	
	/**
	 * Up-pointing triangle: the base spans arrow_width at cy - hgt/2 - arrow_dist and the tip is
	 * arrow_length higher; flag 1 picks the hit color.
	 */
	private void paintTopArrow(Graphics g)
	{
		if ( skin && skin_painter != null ) {
		  return;	
		}
		
		if ( shadow != 0 ) { 
		   g.setColor(borderColor[0],borderColor[1],borderColor[2]);
		   g.fillTriangle(cx - arrow_width/2, cy - hgt/2 - arrow_dist , cx + arrow_width/2, cy - hgt/2 - arrow_dist,
			              cx, cy - hgt/2 - arrow_length - arrow_dist);
		   if ( hit_arrow == 1 ) {
			  g.setColor(hitArrowColor[0],hitArrowColor[1],hitArrowColor[2]);
 		   } else {
		      g.setColor(arrowColor[0],arrowColor[1],arrowColor[2]);
	       }		 
		   g.fillTriangle(cx - arrow_width/2 + shadow/2 , cy - hgt/2 - arrow_dist - shadow/2, 
				          cx + arrow_width/2 - shadow/2,  cy - hgt/2 - arrow_dist - shadow/2,
				          cx, cy - hgt/2 - arrow_length - arrow_dist + shadow/2);
		   return;
		}
		if ( hit_arrow == 1 ) {
			g.setColor(hitArrowColor[0],hitArrowColor[1],hitArrowColor[2]);
		 } else {
		    g.setColor(arrowColor[0],arrowColor[1],arrowColor[2]);
	     }	 
		  
		 g.fillTriangle(cx - arrow_width/2, cy - hgt/2 - arrow_dist , cx + arrow_width/2, cy - hgt/2 - arrow_dist,
		            cx, cy - hgt/2 - arrow_length - arrow_dist);
	}
	
	/**
	 * Mirror of paintTopArrow below the bottom edge, with flag 3 for the hit color.
	 */
	private void paintBottomArrow(Graphics g)
	{
		if ( skin && skin_painter != null ) {
		  return;	
		}
		
		if ( shadow != 0 ) {
		   g.setColor(borderColor[0],borderColor[1],borderColor[2]);
		   g.fillTriangle(cx - arrow_width/2, cy + hgt/2 + arrow_dist , cx + arrow_width/2, cy + hgt/2 + arrow_dist,
				          cx, cy + hgt/2 + arrow_length + arrow_dist);

		   if ( hit_arrow == 3 ) {		
		      g.setColor(hitArrowColor[0],hitArrowColor[1],hitArrowColor[2]);	  	
		   } else {
			  g.setColor(arrowColor[0],arrowColor[1],arrowColor[2]);
		   }
		   g.fillTriangle(cx - arrow_width/2 + shadow/2 , cy + hgt/2 + arrow_dist + shadow/2, 
				          cx + arrow_width/2 - shadow/2,  cy + hgt/2 + arrow_dist + shadow/2,
				          cx, cy + hgt/2 + arrow_length + arrow_dist - shadow/2);
		   return;
		}
		if ( hit_arrow == 3 ) {		
		      g.setColor(hitArrowColor[0],hitArrowColor[1],hitArrowColor[2]);	  	
		 } else {
			  g.setColor(arrowColor[0],arrowColor[1],arrowColor[2]);
		 }
		 g.fillTriangle(cx - arrow_width/2, cy + hgt/2 + arrow_dist , cx + arrow_width/2, cy + hgt/2 + arrow_dist,
				        cx, cy + hgt/2 + arrow_length + arrow_dist);
	}	
	
	/**
	 * Returns the flag of the arrow whose bounding box holds the point, testing left, right, top
	 * and bottom in that order, or 0. A box counts only when the mode contains that flag, and each
	 * list holds exactly the sums that include it. Bounds are strict, so points on a box edge
	 * miss, while the box corners outside the triangle still hit.
	 */
	final public int hitTestArrow(int p_x, int p_y) 
	{
		if ( p_x > (cx - wdt/2 - arrow_length - arrow_dist) 
				&& p_x < (cx - wdt/2 - arrow_dist) 
				&& p_y > (cy - arrow_width/2) 
				&& p_y < (cy + arrow_width/2)
				&& ( arrows == 5 
					  || arrows == 31 
					  || arrows == 34  
					  || arrows == 9
					  || arrows == 33
					  || arrows == 30 
					  || arrows == 6
					  || arrows == 8
				   ) 
				)
		{
			return 5;
		}
		if ( p_x > (cx + wdt/2 + arrow_dist) 
				&& p_x < (cx + wdt /2 + arrow_length + arrow_dist) 
				&& p_y > (cy - arrow_width /2) 
				&& p_y < (cy + arrow_width /2)
				&& ( arrows == 25
					  || arrows == 31 
					  || arrows == 34  
					  || arrows == 29
					  || arrows == 33 
					  || arrows == 30
					  || arrows == 26
					  || arrows == 28 ) )
		{
			return 25;
		}	
		if ( p_x > (cx - arrow_width /2) 
				&& p_x < (cx + arrow_width /2) 
				&& p_y > (cy - hgt /2 - arrow_length - arrow_dist) 
			    && p_y < (cy - hgt /2 - arrow_dist)
				&& ( arrows == 1
					  || arrows == 4 
					  || arrows == 34
					  || arrows == 9
					  || arrows == 31 
					  || arrows == 29
					  || arrows == 6
					  || arrows == 26 ) )
		{
			return 1;
		}
		if ( p_x > (cx - arrow_width/2) && p_x < (cx + arrow_width/2) 
				&& p_y > (cy + hgt /2 + arrow_dist) 
				&& p_y < (cy + hgt /2 + arrow_length + arrow_dist) 
				&& ( arrows == 3 
				      || arrows == 33 
					  || arrows == 34 
					  || arrows == 9 
					  || arrows == 29 
					  || arrows == 4
					  || arrows == 8
					  || arrows == 28))
		{
			return 3;
		}
		return 0;
	}
	
	/**
	 * Returns 1 or 2 for the left or right half of a two-part button and 0 anywhere else on it,
	 * even in its top area; any other type returns 3 for a point strictly inside the whole box.
	 */
	public final int hitTestPart(int x, int y)
	{
		if ( type == 1 ) {
		   // The half boxes match the shapes paint draws, using integer division. With cx 60, cy
		   // 40, wdt 60 and hgt 30, the left half covers x 35 to 55 and y 38 to 52, bounds
		   // excluded.
		   if ( x > (cx - wdt/4 - wdt/3/2) 
		     		&& x < (cx - wdt/4 + wdt/3/2) 
					&& y > (cy + hgt/6 - hgt/2/2) 
					&& y < (cy + hgt/6 + hgt/2/2) ) {
				return 1; 
		   }
		   if ( x > (cx + wdt/4 - wdt/3/2) 
					&& x < (cx + wdt/4 + wdt/3/2) 
					&& y > (cy + hgt/6 - hgt/2/2) 
					&& y < (cy + hgt/6 + hgt/2/2) ) {
				  return 2; 
		   }
		   return 0;
		}
		if ( x > (cx - wdt/2) 
				&& x < (cx + wdt /2) 
				&& y > (cy - hgt /2) 
				&& y < (cy + hgt /2) ) {
			return 3;
		}
		return 0;
	}
	
	/**
	 * With no arrows it clears hit_arrow without testing. A hit drops is_down so the body is not
	 * shaded as pressed while an arrow is touched; a miss stores 0.
	 */
	private int updateHitArrow(int p_x, int p_y)
	{
		if ( arrows == 0 ) {
			return (hit_arrow = 0);
		}
		
		hit_arrow = hitTestArrow(p_x, p_y);
		
		if ( hit_arrow != 0 ) {
			is_down = false;
		}
		
		return hit_arrow;
	}

	/**
	 * press_state is reset first, so it ends nonzero only for a press inside a part or the body. A
	 * release inside sets is_down false and returns 0, while a point outside leaves is_down
	 * unchanged. A nonzero result clears hit_arrow so that only one target shows as hit.
	 */
	public final int handlePress(int p_x, int p_y, boolean is_pressed)
	{
		press_state = 0;
		if ( type == 1 ) {
			if ( hitTestPart(p_x,p_y) == 1 ) {
			   press_state = is_pressed ? 1 : press_state;
				 is_down = is_pressed;
			}
			if ( hitTestPart(p_x,p_y) == 2 )  {
			   press_state = is_pressed ? 2 : press_state;
				 is_down = is_pressed;
			}
		} else if ( hitTestPart(p_x,p_y) == 3 ) {
			press_state = is_pressed ? 3 : press_state;
		    	is_down = is_pressed;
		}
		if ( press_state != 0 ) {
			hit_arrow = 0;
		}
		return press_state;
	}
	
	public final int handlePointer(int p_x, int p_y, boolean is_pressed)
	{
		int ret = 0;
		// With handle_first, the body is tested before the arrows; otherwise the arrows come first.
		// Part codes 1, 2, 3 and arrow flags 1, 3, 5, 25 share the values 1 and 3.
		if ( handle_first ) {
	       if ( (ret = this.handlePress(p_x, p_y, is_pressed)) != 0 ) {
	    	   return ret;
	       }
	       if ( (ret = this.updateHitArrow(p_x, p_y)) != 0 ) {
	    	   return ret;
	       }
		} else
		if ( (ret = this.updateHitArrow(p_x, p_y)) != 0 ) {
	    	   return ret;
		} else {
	       ret = this.handlePress(p_x, p_y, is_pressed);
		}
	    // The arrow test ignores is_pressed, so a release over an arrow still returns its flag and
	    // leaves hit_arrow set until setTouchActive(false).
	    return ret;
	}
	
	/**Sets the pressed state; releasing clears the pressed part and the hit arrow.
	 * @return 1 when released, 0 otherwise
	 */
	public final int setTouchActive(boolean is_pressed)
	{
		// A press sets is_down alone, which shades a single-part body as pressed without any hit
		// test; the halves of a two-part button also need press_state. A release ignores position
		// and leaves clicked and left_clicked as they are.
		is_down = is_pressed;
		if ( !is_down ) {
			press_state = 0;
			hit_arrow   = 0;
			return 1;
		} 
		return 0;		
	}
	
	/**Configures the arrows of the button
	 * @param ar_mode is the arrow position flag
	 * @param ar_len is the arrow length
	 * @param ar_w is the arrow width
	 * @param ar_dist is the distance of the arrows from the button
	 * @param ar_shadow is the arrow shadow depth (use 0 for no shadow)
	 */
	public final void configureArrows(int ar_mode, int ar_len, int ar_w, boolean skinned, int ar_dist, int ar_shadow, boolean handle_first)
	{
		// A negative length, width, distance or shadow keeps its value, and an unlisted mode keeps
		// the current one, while skin and handle_first are always overwritten.
		setArrowMode(ar_mode);
	   	arrow_length = ar_len >= 0 ? ar_len : arrow_length;
	   	arrow_width = ar_w >= 0 ? ar_w : arrow_width;
	   	setShadowDepth(ar_shadow);
	   	arrow_dist = ar_dist >= 0 ? ar_dist : arrow_dist;
	   	this.handle_first = handle_first;
	   	this.skin = skinned;
	}

	/**Sets the image and draw style of a single button.
	 */
	public final void configureStyle(Object image, int t, int bt, int border, boolean clicked, boolean is_flat)
	{
		// Clears the left and right slots, so a former two-part button loses its half images.
		storeImages(image, null, null);
		
		this.is_flat = is_flat;
		this.clicked = clicked;
		
		// Only types 0, 2, 3 and 4 are taken here: a t of 1, above 4 or negative keeps the current
		// type, so passing 6 leaves a type-0 button at 0. Types 5 to 9 need setShapeType.
		setShapeType(t != 0 && t < 2 || t > 4 ? type : t);
		setShapeKind(bt);
		setBorderWidth(border);
	}		
	
	/**Sets the images and style of a two-part button.
	 */
	public final void configureImages(Object top, Object left, Object right, int bt, int border, boolean left_clicked)
	{
		// Switches the button to type 1 and removes its arrows, since setArrowMode(0) is always
		// accepted; is_flat false makes the halves use up and down, or the inverted palettes.
		storeImages(top, left, right);
		setShapeKind(bt);
		setBorderWidth(border);
		setArrowMode(0);
		setShapeType(1);
		this.left_clicked = left_clicked;
		clicked = true;
		is_flat = false;
	}
	
	private void storeImages(Object top, Object left, Object right)
	{
		img[0] = top;
		img[1] = left;
		img[2] = right;		
	}
}
