/*
 * A tappable button sprite with a child Text label aligned left, centered or right by pattern,
 * plus an optional shrink-to-fit for centered labels. Touch checks go through Col against the
 * scene's pointer position. checkTouch records the button in sc.lastbt, and checkRelease fires
 * only if that same button is still under the pointer, so a press must be checked before its
 * release. Each accepted press restarts a short scale bounce from 0.8 to 1.0.
 */
package isy.ae.parts;

import isy.remilia.kicker.mld.KeyListenScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;

public class BTTextSprite extends Sprite
{
    private KeyListenScene sc;
    /**
     * pattern selects label alignment (0 left, 1 center, 2 right). offset shifts the label along x
     * for left and right alignment, and along y for centered.
     */
    private int pattern, offset;
    public Text text;
    /**
     * When true, setScaling shrinks the label to fit inside the sprite minus a 24-pixel margin.
     */
    private boolean scaling;

    public BTTextSprite(final float pX, final float pY, final ITextureRegion pTextureRegion, KeyListenScene psc, int ppattern, Font font, int poffset, boolean pscaling)
    {
        super(pX, pY, pTextureRegion, psc.getBaseActivity().getVertexBufferObjectManager());
        sc = psc;
        pattern = ppattern;
        offset = poffset;

        // Left and right alignment both use the getTEXT_L label and center uses getTEXT_C. This
        // constructor fixes 20 where the other one passes textLength.
        if (pattern == 0 || pattern == 2) text = sc.getTEXT_L(font, 20);
        else if (pattern == 1) text = sc.getTEXT_C(font, 20);
        // The label is a child, so setTposition places it in the sprite's local coordinates.
        this.attachChild(text);
        scaling = pscaling;

    }

    public BTTextSprite(final float pX, final float pY, final ITextureRegion pTextureRegion, KeyListenScene psc, int ppattern, Font font, int poffset, boolean pscaling, int textLength)
    {
        super(pX, pY, pTextureRegion, psc.getBaseActivity().getVertexBufferObjectManager());
        sc = psc;
        pattern = ppattern;
        offset = poffset;

        if (pattern == 0 || pattern == 2) text = sc.getTEXT_L(font, textLength);
        else if (pattern == 1) text = sc.getTEXT_C(font, textLength);
        this.attachChild(text);
        scaling = pscaling;

    }


    public void setText(String s)
    {
        text.setText(s);
        // Repositioning is needed after every change because the centered and right-aligned
        // positions depend on the new text width.
        setTposition();
    }
    public String getText()
    {
        return (String)text.getText();
    }


    public void setTposition()
    {
        if (pattern == 0) //左寄せ
        {
            text.setPosition(offset+10, getHeight()/2 - text.getHeight() / 2);
        }
        else if (pattern == 1)	//中央寄せ
        {
            text.setPosition(getWidth() / 2 - text.getWidth() / 2, getHeight()/2 - text.getHeight() / 2 + offset);
            // Scale goes back to 1.0 before setScaling, so a shorter new string is not left shrunk
            // by an earlier, longer one.
            text.setScale(1.0f);
            setScaling();
        }
        else if (pattern == 2)	//右寄せ
        {
            // Example: sprite width 200, text width 50 and offset 0 give x = 200 - 10 - 0 - 50 =
            // 140, which leaves a 10-pixel right margin.
            text.setPosition(getWidth() - 10 - offset - text.getWidth(), getHeight()/2 - text.getHeight() / 2);
        }
    }
    public void setScaling()
    {
        if (scaling)
        {
            // hami is the margin in pixels. Only oversized text is scaled, and only on the axis
            // that overflows. Example: sprite width 200 and text width 220 give scaleX = 176 / 220
            // = 0.8.
            int hami = 24;
            if (text.getWidth() > getWidth() - hami)
            {
                text.setScaleX((getWidth() - hami) / text.getWidth());
            }
            if (text.getHeight() > getHeight() - hami)
            {
                text.setScaleY((getHeight() - hami) / text.getHeight());
            }
        }
    }


    public void touch()
    {
        // Clearing first lets repeated taps restart the 0.2-second bounce instead of stacking
        // modifiers.
        clearEntityModifiers();
        registerEntityModifier(new ScaleModifier(0.2f, 0.8f, 1.0f));
    }
    public void scReset()
    {
        clearEntityModifiers();
        reset();
        // Reapplies the label shrink after reset().
        setScaling();
    }

    public boolean checkOneTouch()
    {
        // Unlike checkTouch, this accepts transparent or detached sprites and does not set lastbt,
        // so checkRelease will not match it.
        if (Col.hitcheck(sc, this) && isVisible())
        {
            touch();
            return true;
        }
        return false;
    }
    public boolean checkTouch()
    {
        // Requiring full alpha keeps fading or dimmed buttons from reacting. lastbt is what
        // checkRelease compares against.
        if (Col.hitcheck(sc, this) && isVisible() && getAlpha() == 1.0 && hasParent())
        {
            touch();
            sc.lastbt = this;
            return true;
        }
        return false;
    }
    public boolean checkTouch(IEntity parent)
    {
        // For a button attached inside another entity, hitcheck_parent adds the parent's position
        // to the button's position.
        if (Col.hitcheck_parent(sc, this, parent) && isVisible() && getAlpha() == 1.0 && hasParent())
        {
            touch();
            sc.lastbt = this;
            return true;
        }
        return false;
    }
    public void setBindColor(final float r, final float g, final float b)
    {
        // Tints the sprite and its label together.
        super.setColor(r, g, b);
        text.setColor(r, g, b);
    }
    public boolean checkRelease()
    {
        // True only when the pointer is over this button and this button was the last one accepted
        // by checkTouch.
        return Col.hitcheck(sc, this) && sc.lastbt == this;
    }
    public boolean checkRelease(IEntity parent)
    {
        return Col.hitcheck_parent(sc, this, parent) && sc.lastbt == this;
    }

}
