/*
 * Holds at most one card template view inside a RelativeLayout and routes three generic calls to
 * it. The constructor stores the context, template index and layout kind, then builds the child
 * for that kind (0 standard, 1 vertical, 2 square) and index. applyValue, applyOffset and
 * applyScale each take an option number and forward a value to the matching template field. In
 * doing so they translate one generic call into whichever method name that template class uses.
 * Only the field built during construction is assigned, so the option passed later has to equal
 * the template index.
 */
package app.card;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.jalradex.visitingcardcreator.classes.CardData;

public class TemplateCardLayout extends RelativeLayout {

    /**
     * These are the vertical templates, indexes 0 to 9; the field names follow the index, not the
     * class names. After construction, at most one of all the template fields is non-null: the one
     * matching layoutKind and templateIndex.
     */
    BlueCardLayout verticalTemplate0;
    CardView4 verticalTemplate1;
    CardPreviewView verticalTemplate2;
    BusinessCardView14 verticalTemplate3;
    BusinessCardView16 verticalTemplate4;
    VerticalTemplate5 verticalTemplate5;
    VerticalTemplate6 verticalTemplate6;
    BusinessCardView2 verticalTemplate7;
    VerticalTemplate8 verticalTemplate8;
    BusinessCardView12 verticalTemplate9;

    /**
     * These are the standard templates, indexes 0 to 14. This is the largest group, so the
     * standard branches in each apply method run up to option 14.
     */
    BusinessCardView15 standardTemplate0;
    BusinessCardView17 standardTemplate1;
    CardLayout standardTemplate2;
    BusinessCardView standardTemplate3;
    BusinessCardView3 standardTemplate4;
    StandardTemplate5 standardTemplate5;
    BusinessCardView4 standardTemplate6;
    BusinessCardView5 standardTemplate7;
    CardTemplateView standardTemplate8;
    CardView3 standardTemplate9;
    BusinessCardView11 standardTemplate10;
    RedCardLayout standardTemplate11;
    StandardTemplate12 standardTemplate12;
    CardLayout2 standardTemplate13;
    BusinessCardView13 standardTemplate14;

    /**
     * These are the square templates, indexes 0 to 9.
     */
    SquareTemplate0 squareTemplate0;
    CardView2 squareTemplate1;
    SquareCardLayout squareTemplate2;
    BusinessCardView6 squareTemplate3;
    BusinessCardView7 squareTemplate4;
    BusinessCardView8 squareTemplate5;
    BusinessCardView9 squareTemplate6;
    BusinessCardView10 squareTemplate7;
    SquareTemplate8 squareTemplate8;
    SquareTemplate9 squareTemplate9;

    /**
     * The constructor sets this and the add methods read it. None of them changes it, so calling
     * an add method again rebuilds the same index.
     */
    int templateIndex;

    // 0 = standard, 1 = vertical, 2 = square
    int layoutKind = 0;

    /**
     * The context is kept for the add methods, which pass it to each template constructor.
     */
    Context context;

    /**
     * templateIndex selects a template within the kind. A kind other than 0, 1 or 2, or an index
     * beyond that kind's range, leaves the layout with no child.
     */
    public TemplateCardLayout(Context context, AttributeSet attrs, int templateIndex, CardData cardData, int layoutKind) {
        super(context, attrs);

        // context and templateIndex must be stored before the add call below, because the add
        // methods read both fields rather than taking them as arguments. In the reverse order they
        // would see a null context and index 0.
        this.context = context;
        this.templateIndex = templateIndex;
        this.layoutKind = layoutKind;
        // The kinds are tested in the order 0, 2, 1, unlike the apply methods, but each value
        // selects the same kind.
        if (layoutKind == 0) {
            addStandardTemplate(this, cardData);
        } else if (layoutKind == 2) {
            addSquareTemplate(this, cardData);
        } else if (layoutKind == 1) {
            addVerticalTemplate(this, cardData);
        }
    }


    /**
     * Forwards value to the template chosen by layoutKind and option. Each template names its slot
     * differently (applyTextColor, applyAccentColor, setColorIndex, setHeaderColor, applyTheme and
     * others), and this chain maps them. option must equal the constructor's templateIndex. For
     * layoutKind 0 and templateIndex 3, only standardTemplate3 is set: option 3 reaches it, while
     * option 5 calls a method on a null field and throws NullPointerException. An option outside
     * the kind's range does nothing.
     */
    public void applyValue(int option, int value) {
        if (layoutKind == 0) {
            if (option == 0) {
                standardTemplate0.applyTextColor(value);
            } else if (option == 1) {
                standardTemplate1.applyAccentColor(value);
            } else if (option == 2) {
                standardTemplate2.applyAccentColor(value);
            } else if (option == 3) {
                standardTemplate3.applyColor(value);
            } else if (option == 4) {
                standardTemplate4.setColorIndex(value);
            } else if (option == 5) {
                standardTemplate5.applyColor(value);
            } else if (option == 6) {
                standardTemplate6.applyColor(value);
            } else if (option == 7) {
                standardTemplate7.applyBackgroundColor(value);
            } else if (option == 8) {
                standardTemplate8.setAccentColor(value);
            } else if (option == 9) {
                standardTemplate9.setAccentColor(value);
            } else if (option == 10) {
                standardTemplate10.setAccentColor(value);
            } else if (option == 11) {
                standardTemplate11.setHeaderColor(value);
            } else if (option == 12) {
                standardTemplate12.applyColor(value);
            } else if (option == 13) {
                standardTemplate13.applyColor(value);
            } else if (option == 14) {
                standardTemplate14.applyTheme(value);
            }
        } else if (layoutKind != 1) {
            if (option == 0) {
                squareTemplate0.applyColor(value);
            } else if (option == 1) {
                squareTemplate1.applyAccentColor(value);
            } else if (option == 2) {
                squareTemplate2.setAccentColor(value);
            } else if (option == 3) {
                squareTemplate3.setAccentColor(value);
            } else if (option == 4) {
                squareTemplate4.applyColor(value);
            } else if (option == 5) {
                squareTemplate5.applyColor(value);
            } else if (option == 6) {
                squareTemplate6.setAccentColor(value);
            } else if (option == 7) {
                squareTemplate7.setAccentColor(value);
            } else if (option == 8) {
                squareTemplate8.applyColor(value);
            } else if (option == 9) {
                squareTemplate9.applyColor(value);
            }
        } else if (layoutKind != 2) {
            if (option == 0) {
                // Vertical templates use setAccentColor for most options, applyAccentColor for 4
                // and 9, and applyColor for 5, 6 and 8.
                verticalTemplate0.setAccentColor(value);
            } else if (option == 1) {
                verticalTemplate1.setAccentColor(value);
            } else if (option == 2) {
                verticalTemplate2.setAccentColor(value);
            } else if (option == 3) {
                verticalTemplate3.setAccentColor(value);
            } else if (option == 4) {
                verticalTemplate4.applyAccentColor(value);
            } else if (option == 5) {
                verticalTemplate5.applyColor(value);
            } else if (option == 6) {
                verticalTemplate6.applyColor(value);
            } else if (option == 7) {
                verticalTemplate7.setAccentColor(value);
            } else if (option == 8) {
                verticalTemplate8.applyColor(value);
            } else if (option == 9) {
                verticalTemplate9.applyAccentColor(value);
            }
        }
    }

    /**
     * Uses the same dispatch as applyValue, with the same option and layoutKind rules. Here each
     * template's font-named method is called (applyFont, applyFonts, applyFontStyle, setFontStyle,
     * setFontFamily, setFontIndex or setFont). What value means is left to each template.
     */
    public void applyOffset(int option, int value) {
        if (layoutKind == 0) {
            if (option == 0) {
                standardTemplate0.applyFont(value);
            } else if (option == 1) {
                standardTemplate1.applyFontStyle(value);
            } else if (option == 2) {
                standardTemplate2.applyFont(value);
            } else if (option == 3) {
                standardTemplate3.applyFont(value);
            } else if (option == 4) {
                standardTemplate4.setFontStyle(value);
            } else if (option == 5) {
                standardTemplate5.applyFont(value);
            } else if (option == 6) {
                standardTemplate6.applyFont(value);
            } else if (option == 7) {
                standardTemplate7.applyFont(value);
            } else if (option == 8) {
                standardTemplate8.setFontStyle(value);
            } else if (option == 9) {
                standardTemplate9.setFontStyle(value);
            } else if (option == 10) {
                standardTemplate10.applyFont(value);
            } else if (option == 11) {
                standardTemplate11.setFontStyle(value);
            } else if (option == 12) {
                standardTemplate12.applyFont(value);
            } else if (option == 13) {
                // Option 13 calls applyFonts, not applyFont like most of its neighbours.
                standardTemplate13.applyFonts(value);
            } else if (option == 14) {
                standardTemplate14.setFontStyle(value);
            }
        } else if (layoutKind != 1) {
            if (option == 0) {
                squareTemplate0.applyFont(value);
            } else if (option == 1) {
                squareTemplate1.applyFont(value);
            } else if (option == 2) {
                squareTemplate2.setFontStyle(value);
            } else if (option == 3) {
                squareTemplate3.setFontFamily(value);
            } else if (option == 4) {
                squareTemplate4.applyFont(value);
            } else if (option == 5) {
                squareTemplate5.applyFont(value);
            } else if (option == 6) {
                squareTemplate6.setFontIndex(value);
            } else if (option == 7) {
                squareTemplate7.setFontStyle(value);
            } else if (option == 8) {
                squareTemplate8.applyFont(value);
            } else if (option == 9) {
                squareTemplate9.applyFont(value);
            }
        } else if (layoutKind != 2) {
            if (option == 0) {
                verticalTemplate0.setFontStyle(value);
            } else if (option == 1) {
                verticalTemplate1.setFontStyle(value);
            } else if (option == 2) {
                verticalTemplate2.applyFonts(value);
            } else if (option == 3) {
                verticalTemplate3.setFontStyle(value);
            } else if (option == 4) {
                verticalTemplate4.applyFont(value);
            } else if (option == 5) {
                verticalTemplate5.applyFont(value);
            } else if (option == 6) {
                verticalTemplate6.applyFont(value);
            } else if (option == 7) {
                verticalTemplate7.setFont(value);
            } else if (option == 8) {
                verticalTemplate8.applyFont(value);
            } else if (option == 9) {
                verticalTemplate9.applyFontStyle(value);
            }
        }
    }

    /**
     * A third dispatch chain with the same option and layoutKind rules, calling each template's
     * side-named method. The names vary within one kind: standard option 6 calls showFace, 8 calls
     * setSide, 11 calls showFront and 14 calls setSideVisible, while the rest call showSide.
     */
    public void applyScale(int option, int value) {
        if (layoutKind == 0) {
            if (option == 0) {
                standardTemplate0.showSide(value);
            } else if (option == 1) {
                standardTemplate1.showSide(value);
            } else if (option == 2) {
                standardTemplate2.showSide(value);
            } else if (option == 3) {
                standardTemplate3.showSide(value);
            } else if (option == 4) {
                standardTemplate4.showSide(value);
            } else if (option == 5) {
                standardTemplate5.showSide(value);
            } else if (option == 6) {
                standardTemplate6.showFace(value);
            } else if (option == 7) {
                standardTemplate7.showSide(value);
            } else if (option == 8) {
                standardTemplate8.setSide(value);
            } else if (option == 9) {
                standardTemplate9.showSide(value);
            } else if (option == 10) {
                standardTemplate10.showSide(value);
            } else if (option == 11) {
                standardTemplate11.showFront(value);
            } else if (option == 12) {
                standardTemplate12.showSide(value);
            } else if (option == 13) {
                standardTemplate13.showSide(value);
            } else if (option == 14) {
                standardTemplate14.setSideVisible(value);
            }
        } else if (layoutKind != 1) {
            if (option == 0) {
                squareTemplate0.showSide(value);
            } else if (option == 1) {
                squareTemplate1.showSide(value);
            } else if (option == 2) {
                squareTemplate2.setSide(value);
            } else if (option == 3) {
                squareTemplate3.showSide(value);
            } else if (option == 4) {
                squareTemplate4.showSide(value);
            } else if (option == 5) {
                squareTemplate5.setSideVisible(value);
            } else if (option == 6) {
                squareTemplate6.showSide(value);
            } else if (option == 7) {
                squareTemplate7.setShowBack(value);
            } else if (option == 8) {
                squareTemplate8.showSide(value);
            } else if (option == 9) {
                squareTemplate9.showSide(value);
            }
        } else if (layoutKind != 2) {
            if (option == 0) {
                verticalTemplate0.showFront(value);
            } else if (option == 1) {
                verticalTemplate1.showSide(value);
            } else if (option == 2) {
                verticalTemplate2.showSide(value);
            } else if (option == 3) {
                verticalTemplate3.setFaceVisible(value);
            } else if (option == 4) {
                verticalTemplate4.showSide(value);
            } else if (option == 5) {
                verticalTemplate5.showSide(value);
            } else if (option == 6) {
                verticalTemplate6.showSide(value);
            } else if (option == 7) {
                verticalTemplate7.showSide(value);
            } else if (option == 8) {
                verticalTemplate8.showSide(value);
            } else if (option == 9) {
                verticalTemplate9.showFront(value);
            }
        }

    }
    
    
    /**
     * Builds the standard template for templateIndex and adds it to the given layout, which the
     * constructor passes as this. removeAllViews runs first, so the layout holds at most one
     * template. Each template gets a null AttributeSet, so no XML attributes reach it. With
     * templateIndex 15 or above, the layout is only emptied.
     */
    public void addStandardTemplate(RelativeLayout templateCardLayout, CardData cardData) {
        templateCardLayout.removeAllViews();
        if (templateIndex == 0) {
            standardTemplate0 = new BusinessCardView15(context, null, cardData);
            // Storing the view in its field is what lets the three apply methods reach it later;
            // addView alone would leave the field null.
            templateCardLayout.addView(standardTemplate0);
        } else if (templateIndex == 1) {
            standardTemplate1 = new BusinessCardView17(context, null, cardData);
            templateCardLayout.addView(standardTemplate1);
        } else if (templateIndex == 2) {
            standardTemplate2 = new CardLayout(context, null, cardData);
            templateCardLayout.addView(standardTemplate2);
        } else if (templateIndex == 3) {
            standardTemplate3 = new BusinessCardView(context, null, cardData);
            templateCardLayout.addView(standardTemplate3);
        } else if (templateIndex == 4) {
            standardTemplate4 = new BusinessCardView3(context, null, cardData);
            templateCardLayout.addView(standardTemplate4);
        } else if (templateIndex == 5) {
            standardTemplate5 = new StandardTemplate5(context, null, cardData);
            templateCardLayout.addView(standardTemplate5);
        } else if (templateIndex == 6) {
            standardTemplate6 = new BusinessCardView4(context, null, cardData);
            templateCardLayout.addView(standardTemplate6);
        } else if (templateIndex == 7) {
            standardTemplate7 = new BusinessCardView5(context, null, cardData);
            templateCardLayout.addView(standardTemplate7);
        } else if (templateIndex == 8) {
            standardTemplate8 = new CardTemplateView(context, null, cardData);
            templateCardLayout.addView(standardTemplate8);
        } else if (templateIndex == 9) {
            standardTemplate9 = new CardView3(context, null, cardData);
            templateCardLayout.addView(standardTemplate9);
        } else if (templateIndex == 10) {
            standardTemplate10 = new BusinessCardView11(context, null, cardData);
            templateCardLayout.addView(standardTemplate10);
        } else if (templateIndex == 11) {
            standardTemplate11 = new RedCardLayout(context, null, cardData);
            templateCardLayout.addView(standardTemplate11);
        } else if (templateIndex == 12) {
            standardTemplate12 = new StandardTemplate12(context, null, cardData);
            templateCardLayout.addView(standardTemplate12);
        } else if (templateIndex == 13) {
            standardTemplate13 = new CardLayout2(context, null, cardData);
            templateCardLayout.addView(standardTemplate13);
        } else if (templateIndex == 14) {
            standardTemplate14 = new BusinessCardView13(context, null, cardData);
            templateCardLayout.addView(standardTemplate14);
        }
    }

    /**
     * Square counterpart of addStandardTemplate for indexes 0 to 9. The same clearing, field
     * assignment and null AttributeSet apply, and an index of 10 or more only clears the layout.
     */
    public void addSquareTemplate(RelativeLayout templateCardLayout, CardData cardData) {
        // This clears the layout passed in, which may not be this one. The field is still set on
        // this object, so the apply methods would then reach a view that lives in the other
        // layout.
        templateCardLayout.removeAllViews();
        if (templateIndex == 0) {
            squareTemplate0 = new SquareTemplate0(context, null, cardData);
            templateCardLayout.addView(squareTemplate0);
        } else if (templateIndex == 1) {
            squareTemplate1 = new CardView2(context, null, cardData);
            templateCardLayout.addView(squareTemplate1);
        } else if (templateIndex == 2) {
            squareTemplate2 = new SquareCardLayout(context, null, cardData);
            templateCardLayout.addView(squareTemplate2);
        } else if (templateIndex == 3) {
            squareTemplate3 = new BusinessCardView6(context, null, cardData);
            templateCardLayout.addView(squareTemplate3);
        } else if (templateIndex == 4) {
            squareTemplate4 = new BusinessCardView7(context, null, cardData);
            templateCardLayout.addView(squareTemplate4);
        } else if (templateIndex == 5) {
            squareTemplate5 = new BusinessCardView8(context, null, cardData);
            templateCardLayout.addView(squareTemplate5);
        } else if (templateIndex == 6) {
            squareTemplate6 = new BusinessCardView9(context, null, cardData);
            templateCardLayout.addView(squareTemplate6);
        } else if (templateIndex == 7) {
            squareTemplate7 = new BusinessCardView10(context, null, cardData);
            templateCardLayout.addView(squareTemplate7);
        } else if (templateIndex == 8) {
            squareTemplate8 = new SquareTemplate8(context, null, cardData);
            templateCardLayout.addView(squareTemplate8);
        } else if (templateIndex == 9) {
            squareTemplate9 = new SquareTemplate9(context, null, cardData);
            templateCardLayout.addView(squareTemplate9);
        }
    }

    /**
     * Vertical counterpart: it fills one of verticalTemplate0 to verticalTemplate9 and adds it.
     * The constructor calls it only when layoutKind is 1.
     */
    public void addVerticalTemplate(RelativeLayout templateCardLayout, CardData cardData) {
        templateCardLayout.removeAllViews();
        if (templateIndex == 0) {
            verticalTemplate0 = new BlueCardLayout(context, null, cardData);
            templateCardLayout.addView(verticalTemplate0);
        } else if (templateIndex == 1) {
            verticalTemplate1 = new CardView4(context, null, cardData);
            templateCardLayout.addView(verticalTemplate1);
        } else if (templateIndex == 2) {
            verticalTemplate2 = new CardPreviewView(context, null, cardData);
            templateCardLayout.addView(verticalTemplate2);
        } else if (templateIndex == 3) {
            verticalTemplate3 = new BusinessCardView14(context, null, cardData);
            templateCardLayout.addView(verticalTemplate3);
        } else if (templateIndex == 4) {
            verticalTemplate4 = new BusinessCardView16(context, null, cardData);
            templateCardLayout.addView(verticalTemplate4);
        } else if (templateIndex == 5) {
            verticalTemplate5 = new VerticalTemplate5(context, null, cardData);
            templateCardLayout.addView(verticalTemplate5);
        } else if (templateIndex == 6) {
            verticalTemplate6 = new VerticalTemplate6(context, null, cardData);
            templateCardLayout.addView(verticalTemplate6);
        } else if (templateIndex == 7) {
            verticalTemplate7 = new BusinessCardView2(context, null, cardData);
            templateCardLayout.addView(verticalTemplate7);
        } else if (templateIndex == 8) {
            verticalTemplate8 = new VerticalTemplate8(context, null, cardData);
            templateCardLayout.addView(verticalTemplate8);
        } else if (templateIndex == 9) {
            verticalTemplate9 = new BusinessCardView12(context, null, cardData);
            templateCardLayout.addView(verticalTemplate9);
        }
    }
}
