/*
 * Manages six skinned buttons: slots 0 to 2 are content items that setLayout places around a
 * centre point, and slots 3 to 5 are fixed soft keys along the bottom edge. setKeyState chooses
 * which soft keys are live and their shapes, and setLayout chooses how many content items there
 * are. paint and handlePointer both read that shared state, so both setters should run before
 * either is used. Soft keys are drawn last and tested first for touches, and content items are
 * consulted only when no soft key takes the press. An optional label is drawn above the items,
 * through a shared ItemPainter when one is set.
 */
import javax.microedition.lcdui.Graphics;

public final class ActionPanel {

    /**
     * Shared by every panel and read from Palette when the class loads.
     */
    private static int bgColors[] = Palette.shadowColor;
    /**
     * A fixed 240x320 frame, used only by the constructor to place the three soft keys.
     */
    private static int screenWidth = 240, screenHeight = 320;
    /**
     * 0 draws nothing, 1 to 3 give that many content items, and 4 draws soft keys only; see
     * setLayout and paint.
     */
    private int layoutMode = 0;
    /**
     * Soft-key mask set by setKeyState; the initial -1 matches no case, so no soft key is drawn or
     * hit-tested until it is set.
     */
    private int state = -1;
    /**
     * Last accepted key type for each soft key, turned into a button shape by setKeyState.
     */
    private int leftKeyType = -1;
    private int middleKeyType = -1;
    private int rightKeyType = -1;
    /**
     * Number of content buttons, counted from slot 0, that paint and handlePointer walk; setLayout
     * leaves it unchanged in modes 0 and 4.
     */
    private int itemCount = 0;
    private SkinnedButton buttons[] = null;
    private int itemX = 0;
    private int itemY = 0;
    private int itemW = 0;
    private int itemH = 0;
    private int itemGap = 0;
    /**
     * Static, so one painter serves every ActionPanel.
     */
    private static ItemPainter renderer = null;
    /**
     * Cleared by every setLayout call, so setLabel must come after it.
     */
    private Object label = null;
    private boolean enabled = false;

    /**
     * All six buttons are built before setLayout runs, because the layout writes into slots 0 to
     * 2. The soft keys get fixed 35x35 bounds at 20, 120 and 220 on the 240-wide frame.
     */
    public ActionPanel(int layout, int posX, int posY, int w, int h, int gap) {
        buttons = new SkinnedButton[6];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new SkinnedButton();
        }
        this.setLayout(layout, posX, posY, w, h, gap);
        buttons[3].setBounds(20, screenHeight - 20, 35, 35);
        buttons[4].setBounds(screenWidth / 2, screenHeight - 20, 35, 35);
        buttons[5].setBounds(screenWidth - 20, screenHeight - 20, 35, 35);
        // invert(true) is applied only to the soft keys, and nothing else in the class changes it.
        buttons[3].invert(true);
        buttons[4].invert(true);
        buttons[5].invert(true);
    }

    /**
     * Returns the centre x of content slot 0 to 2, or 0 for any other slot.
     */
    public final int getButtonStatus(int slot) {
        if (slot >= 0 && slot <= 2) {
            return buttons[slot].getCenterX();
        }
        return 0;
    }

    /**
     * Returns the y position of content slot 0 to 2, or 0 for any other slot.
     */
    public final int getButtonMode(int slot) {
        if (slot >= 0 && slot <= 2) {
            return buttons[slot].getPosY();
        }
        return 0;
    }

    public final int getState() {
        return state;
    }

    /**
     * Negative size, position or gap arguments keep the stored value, and an out-of-range mode
     * keeps the current mode. For example, setLayout(2, -1, -1, -1, -1, -1) re-lays the existing
     * box as two items.
     */
    public final void setLayout(int mode, int posX, int posY, int w, int h, int gap) {
        layoutMode = (mode >= 0 && mode <= 4) ? mode : layoutMode;
        itemGap = (gap > -1) ? gap : itemGap;
        itemX = (posX > -1) ? posX : itemX;
        itemY = (posY > -1) ? posY : itemY;
        itemW = (w > -1) ? w : itemW;
        itemH = (h > -1) ? h : itemH;
        switch (layoutMode) {
            case 1:
                itemCount = 1;
                this.buttons[0].setBounds(itemX, itemY, itemW, itemH);
                break;

            case 2:
                itemCount = 2;
                // With itemY 160, itemH 80 and gap 4, the two half-height buttons get y values 136
                // and 184, which sit symmetrically about itemY.
                this.buttons[0].setBounds(itemX, itemY - itemH / 4 - itemGap, itemW, itemH / 2);
                this.buttons[1].setBounds(itemX, itemY + itemH / 4 + itemGap, itemW, itemH / 2);
                break;

            case 3:
                itemCount = 3;
                // With itemW 100 and itemH 60, the outer buttons are 80 wide and 12 high, offset
                // 20 plus gap above and below itemY. The middle button is full width and 24 high.
                this.buttons[0].setBounds(itemX, itemY - 2 * itemH / 6 - itemGap, itemW - itemW / 5, itemH / 5);
                this.buttons[1].setBounds(itemX, itemY, itemW, 2 * itemH / 5);
                this.buttons[2].setBounds(itemX, itemY + 2 * itemH / 6 + itemGap, itemW - itemW / 5, itemH / 5);
                break;
        }
        // A new layout always starts with no label.
        label = null;
    }

    /**
     * Only soft-key slots 3 to 5 are changed. The size is always forced to 35x35 and the shape
     * kind reset to 0, whatever w, h and layout hold.
     */
    public final void updateButton(int slot, int posX, int posY, int w, int h, int layout) {
        if (slot < 3 || slot > 5) {
            return;
        }
        buttons[slot].setShapeKind(0);
        buttons[slot].setBounds(posX, posY, 35, 35);
    }

    /**
     * The soft-key mask is stored unchecked, while each key type is filtered.
     */
    public final void setKeyState(int state, int left, int middle, int right) {
        this.state = state;
        // Key types outside -1..2 and 6 keep the previous value.
        leftKeyType = (left >= -1 && left <= 2 || left == 6) ? left : leftKeyType;
        middleKeyType = (middle >= -1 && middle <= 2 || middle == 6) ? middle : middleKeyType;
        rightKeyType = (right >= -1 && right <= 2 || right == 6) ? right : rightKeyType;
        // Maps key type to shape: 0 gives 2, 1 gives 4, 2 gives 3, 6 gives 9, and -1 gives 0.
        buttons[3].setShapeType((leftKeyType == 2) ? 3 : (leftKeyType == 1) ? 4 : (leftKeyType == 6) ? 9 : (leftKeyType == 0) ? 2 : 0);
        buttons[4].setShapeType((middleKeyType == 2) ? 3 : (middleKeyType == 1) ? 4 : (middleKeyType == 6) ? 9 : (middleKeyType == 0) ? 2 : 0);
        buttons[5].setShapeType((rightKeyType == 2) ? 3 : (rightKeyType == 1) ? 4 : (rightKeyType == 6) ? 9 : (rightKeyType == 0) ? 2 : 0);
    }

    /**
     * Replaces the painter for all panels; with null, paint falls back to drawString.
     */
    public static void setRenderer(ItemPainter r) {
        renderer = r;
    }

    public final void setLabel(Object text) {
        label = text;
    }

    /**
     * Draws the label first, then the content items, then the soft keys, so the soft keys lie on
     * top.
     */
    public final void paint(Graphics g) {
        if (layoutMode == 0) {
            return;
        }
        switch (layoutMode) {
            // Mode 4 skips the label and the content items entirely.
            case 4:
                // Soft-key states add up as left 1, middle 3 and right 5: 4 is left+middle, 6 is
                // left+right, 8 is middle+right and 9 is all three. Any other value draws no soft
                // key.
                switch (state) {
                    case 1:
                        buttons[3].paint(g);
                        break;

                    case 3:
                        buttons[4].paint(g);
                        break;

                    case 4:
                        buttons[3].paint(g);
                        buttons[4].paint(g);
                        break;

                    case 5:
                        buttons[5].paint(g);
                        break;

                    case 6:
                        buttons[3].paint(g);
                        buttons[5].paint(g);
                        break;

                    case 8:
                        buttons[4].paint(g);
                        buttons[5].paint(g);
                        break;

                    case 9:
                        buttons[3].paint(g);
                        buttons[4].paint(g);
                        buttons[5].paint(g);
                        break;
                }
                break;

            default:
                if (label != null) {
                    if (renderer != null) {
                        // The label box sits above the items: with itemY 160 and itemH 60, the y
                        // passed is 160 - 30 - 20 = 110.
                        renderer.render(g, label, itemX, itemY - itemH / 2 - itemH / 3, itemW, itemH);
                    } else {
                        // Without a painter, the text is centred by hand, shifting left by half
                        // its width and up by half the font height, because anchor 0 means
                        // top-left in MIDP.
                        g.drawString(label.toString(), itemX - g.getFont().stringWidth(label.toString()) / 2, itemY - itemH / 2 - itemH / 3 - g.getFont().getHeight() / 2, 0);
                    }
                }
                // Only the first itemCount content slots are painted.
                for (int i = 0; i < itemCount; i++) {
                    buttons[i].paint(g);
                }
                // Uses the same soft-key mask as mode 4, drawn over the items.
                switch (state) {
                    case 1:
                        buttons[3].paint(g);
                        break;

                    case 3:
                        buttons[4].paint(g);
                        break;

                    case 4:
                        buttons[3].paint(g);
                        buttons[4].paint(g);
                        break;

                    case 5:
                        buttons[5].paint(g);
                        break;

                    case 6:
                        buttons[3].paint(g);
                        buttons[5].paint(g);
                        break;

                    case 8:
                        buttons[4].paint(g);
                        buttons[5].paint(g);
                        break;

                    case 9:
                        buttons[3].paint(g);
                        buttons[4].paint(g);
                        buttons[5].paint(g);
                        break;
                }
                break;
        }
    }

    /**
     * Delegates part hit-testing to content slots 0 to 2; any other slot returns 0.
     */
    public final int getButtonAt(int slot, int x, int y) {
        if (slot >= 0 && slot <= 2) {
            return buttons[slot].hitTestPart(x, y);
        }
        return 0;
    }

    /**
     * Arrow hit-testing for content slots 0 to 2 only; any other slot returns 0.
     */
    public final int getButtonHit(int slot, int x, int y) {
        if (slot >= 0 && slot <= 2) {
            return buttons[slot].hitTestArrow(x, y);
        }
        return 0;
    }

    /**
     * Soft-key counterpart of getButtonAt, limited to slots 3 to 5.
     */
    public final int getItemHit(int slot, int x, int y) {
        if (slot < 3 || slot > 5) {
            return 0;
        }
        return buttons[slot].hitTestPart(x, y);
    }

    public final void handlePointer(int x, int y, boolean pressed) {
        int activeButton = -1;
        // Only the soft keys shown by the current mask are tested. When two are hit, the later
        // test wins: in state 9, a point inside both slot 3 and slot 5 leaves activeButton at 5.
        switch (state) {
            case 1:
                if (buttons[3].handlePress(x, y, true) != 0) {
                    activeButton = 3;
                }
                break;

            case 3:
                if (buttons[4].handlePress(x, y, true) != 0) {
                    activeButton = 4;
                }
                break;

            case 4:
                if (buttons[3].handlePress(x, y, true) != 0) {
                    activeButton = 3;
                }
                if (buttons[4].handlePress(x, y, true) != 0) {
                    activeButton = 4;
                }
                break;

            case 5:
                if (buttons[5].handlePress(x, y, true) != 0) {
                    activeButton = 5;
                }
                break;

            case 6:
                if (buttons[3].handlePress(x, y, true) != 0) {
                    activeButton = 3;
                }
                if (buttons[5].handlePress(x, y, true) != 0) {
                    activeButton = 5;
                }
                break;

            case 8:
                if (buttons[4].handlePress(x, y, true) != 0) {
                    activeButton = 4;
                }
                if (buttons[5].handlePress(x, y, true) != 0) {
                    activeButton = 5;
                }
                break;

            case 9:
                if (buttons[3].handlePress(x, y, true) != 0) {
                    activeButton = 3;
                }
                if (buttons[4].handlePress(x, y, true) != 0) {
                    activeButton = 4;
                }
                if (buttons[5].handlePress(x, y, true) != 0) {
                    activeButton = 5;
                }
                break;
        }

        // Content items are tried only when no soft key took the touch. Items with a nonzero arrow
        // mode go through handlePointer, the others through handlePress, and the first hit stops
        // the loop.
        if (activeButton == -1) {
            for (int i = 0; i < itemCount; i++) {

                if (buttons[i].getArrowMode() != 0) {
                    if (buttons[i].handlePointer(x, y, true) != 0) {
                        activeButton = i;
                        break;
                    }
                } else if (buttons[i].handlePress(x, y, true) != 0) {
                    activeButton = i;
                    break;
                }
            }
        }
        // The hit button keeps its touch state while every other button is released; with no hit,
        // all six are released.
        if (activeButton != -1) {
            for (int i = 0; i < buttons.length; i++) {
                if (i != activeButton) {
                    buttons[i].setTouchActive(false);
                }
            }
        } else {
            for (int i = 0; i < buttons.length; i++) {
                buttons[i].setTouchActive(false);
            }
        }

    }

    /**
     * Releases the touch state of all six buttons.
     */
    public final void resetButtons(boolean deep) {
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setTouchActive(false);
        }
    }

    /**
     * Forwards arrow settings to content slots 0 to 2 only, always with the final flag false.
     */
    public final void setButtonPosition(int slot, int arrowMode, int arrowLength, int arrowWidth, boolean skinned, int arrowDist, int shadowDepth, boolean single) {
        if (slot >= 0 && slot <= 2) {
            buttons[slot].configureArrows(arrowMode, arrowLength, arrowWidth, skinned, arrowDist, shadowDepth, false);
        }
    }

    /**
     * Only text and clicked reach the button; the style arguments are fixed at 0, -1 and -1.
     */
    public final void setButtonLabel(int slot, Object text, int buttonLabel, int bgIndex, int height, boolean clicked, boolean single) {
        if (slot >= 0 && slot <= 2) {
            buttons[slot].configureStyle(text, 0, -1, -1, clicked, false);
        }
    }

    /**
     * Passes the three images and leftClicked to a content slot, sending both boundaries as -1.
     */
    public final void setButtonImages(int slot, Object top, Object left, Object right, int leftBoundary, int rightBoundary, boolean leftClicked) {
        if (slot >= 0 && slot <= 2) {
            buttons[slot].configureImages(top, left, right, -1, -1, leftClicked);
        }
    }

    /**
     * Soft-key counterpart of setButtonLabel, applying text with fixed style values -1, 2 and 2.
     */
    public final void setItemLabel(int slot, Object text, int x, int y, int w, boolean source, boolean target) {
        if (slot < 3 || slot > 5) {
            return;
        }
        buttons[slot].configureStyle(text, -1, 2, 2, false, false);
    }
}
