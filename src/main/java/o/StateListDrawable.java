/*
 * Drawable container that shows one child at a time, chosen by matching the view's current state
 * against a state set stored with each child. Inflation first reads the container attributes, then
 * builds one child per direct <item> element. Each item's states come from its attributes, and its
 * drawable from a drawable attribute or its first child tag. Children and their state sets live in
 * a StateListState constant state. Drawables made from one constant state share its stateSets
 * array until mutate gives this drawable its own copy. Inflation, theme changes and the (state,
 * resources) constructor each re-run onStateChange to pick the child.
 */
package o;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;

import androidx.appcompat.resources.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StateListDrawable extends DrawableContainerBase {
  /**
   * Typed view of the current constant state, kept in step by setConstantState.
   */
  private StateListState stateListState;
  /**
   * Set once mutate has copied the state sets, so later calls copy nothing.
   */
  private boolean mutated;

  @Override
  DrawableContainerState createConstantState() {
    return createStateListState();
  }

  public StateListDrawable() {
    this(null, null);
  }

  @Override
  protected boolean onStateChange(int[] stateSet) {
    boolean changed = super.onStateChange(stateSet);
    // The first child whose state set matches wins. With no match, the lookup is retried against
    // the wildcard set, which matches an entry that requires no state to be present.
    int idx = stateListState.findStateDrawableIndex(stateSet);
    if (idx < 0) {
      idx = stateListState.findStateDrawableIndex(StateSet.WILD_CARD);
    }
    // selectDrawable comes first so it runs even when the superclass already reported a change;
    // the other order would let || skip it.
    return selectDrawable(idx) || changed;
  }

  /**
   * The parser must sit on the root tag. Attributes are read and recycled first, then the items
   * are parsed, and only then is a child selected.
   */
  public void inflate(Context context, Resources r, XmlPullParser parser,
      AttributeSet attrs, Resources.Theme theme)
      throws XmlPullParserException, IOException {
    final TypedArray a;
    // With a theme, obtainStyledAttributes resolves theme references in the XML; without one, only
    // plain resource values are read.
    if (theme == null) {
      a = r.obtainAttributes(attrs, R.styleable.StateListDrawable);
    } else {
      a = theme.obtainStyledAttributes(attrs, R.styleable.StateListDrawable, 0, 0);
    }
    setVisible(a.getBoolean(R.styleable.StateListDrawable_android_visible, true), true);
    readContainerAttributes(a);
    updateDensity(r);
    a.recycle();
    parseItems(context, r, parser, attrs, theme);
    onStateChange(getState());
  }

  /**
   * Each attribute falls back to the value already in the state, so attributes missing from the
   * XML leave the current settings untouched.
   */
  private void readContainerAttributes(TypedArray a) {
    DrawableContainerState state = stateListState;
    if (Build.VERSION.SDK_INT >= 21) {
      // Changing configurations are accumulated with |= rather than replaced, and only on API 21
      // and later.
      state.changingConfigurations |= DrawableCompatibility.Api21Impl.getChangingConfigurations(a);
    }
    state.variablePadding = a.getBoolean(R.styleable.StateListDrawable_android_variablePadding,
        state.variablePadding);
    state.constantSize = a.getBoolean(R.styleable.StateListDrawable_android_constantSize,
        state.constantSize);
    state.enterFadeDuration =
        a.getInt(R.styleable.StateListDrawable_android_enterFadeDuration, state.enterFadeDuration);
    state.exitFadeDuration =
        a.getInt(R.styleable.StateListDrawable_android_exitFadeDuration, state.exitFadeDuration);
    state.dither = a.getBoolean(R.styleable.StateListDrawable_android_dither,
        state.dither);
  }

  private void parseItems(Context context, Resources r,
      XmlPullParser parser, AttributeSet attrs, Resources.Theme theme)
          throws XmlPullParserException, IOException {
    final StateListState state = stateListState;

    // Items are direct children of the root, one level below the parser's current depth; a root at
    // depth 1 puts items at depth 2.
    int depth = parser.getDepth() + 1;
    int type;
    while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
      int depthNext = parser.getDepth();
      // An end tag above item depth is the root's closing tag, which ends the list.
      if (depthNext < depth && type == XmlPullParser.END_TAG) {
        return;
      }
      if (type != XmlPullParser.START_TAG) {
        continue;
      }
      // Deeper tags, such as an item's inline drawable, and siblings with other names are skipped.
      if (depthNext > depth || !parser.getName().equals("item")) {
        continue;
      }

      Drawable dr = null;

      final TypedArray a;
      if (theme == null) {
        a = r.obtainAttributes(attrs, R.styleable.StateListDrawableItem);
      } else {
        a = theme.obtainStyledAttributes(attrs, R.styleable.StateListDrawableItem, 0, 0);
      }
      int drawableRes =
          a.getResourceId(R.styleable.StateListDrawableItem_android_drawable, -1);
      // getResourceId returns the -1 default when the attribute is missing, so only a positive id
      // loads a drawable.
      if (drawableRes > 0) {
        dr = DrawableManager.get().getDrawable(context, drawableRes);
      }
      a.recycle();
      // The state set is read while the parser is still on the <item> tag, before parsing a child
      // drawable moves it on.
      final int[] states = extractStateSet(attrs);

      // Without a drawable attribute the drawable is defined by the first child tag.
      if (dr == null) {
        // Text events between <item> and its child are skipped; the first other event must start
        // the child drawable.
        while ((type = parser.next()) == XmlPullParser.TEXT) {
        }
        if (type != XmlPullParser.START_TAG) {
          throw new XmlPullParserException(
              parser.getPositionDescription()
              + ": <item> tag requires a 'drawable' attribute or "
              + "child tag defining a drawable");
        }
        if (Build.VERSION.SDK_INT >= 21) {
          dr = DrawableCompatibility.Api21Impl.createFromXmlInner(r, parser, attrs, theme);
        } else {
          dr = Drawable.createFromXmlInner(r, parser, attrs);
        }
      }
      // Adding the child and its state set in one call keeps stateSets[i] matched with child i.
      state.addStateSet(states, dr);
    }
  }

  /**
   * Each state attribute becomes its resource id, positive when true and negated when false; ids
   * 0, android:id and android:drawable are skipped. For example, state_pressed="true",
   * state_enabled="false" and a drawable attribute give three attributes but j = 2, so the result
   * is {pressed, -enabled} trimmed to length 2.
   */
  int[] extractStateSet(AttributeSet attrs) {
    int j = 0;
    final int numAttrs = attrs.getAttributeCount();
    int[] states = new int[numAttrs];
    for (int i = 0; i < numAttrs; i++) {
      final int attrResId = attrs.getAttributeNameResource(i);
      if ((attrResId == 0) || (attrResId == android.R.attr.id) || (attrResId
          == android.R.attr.drawable)) {
        // Not a state, ignore.
        continue;
      } else {
        // Extract the state and store it.
        states[j++] =
            attrs.getAttributeBooleanValue(i, false) ? attrResId : -attrResId;
      }
    }
    // Trim the stateSet to the exact size.
    states = StateSet.trimStateSet(states, j);
    return states;
  }

  @Override
  public Drawable mutate() {
    // The copy happens only when super.mutate returns this, and mutated stops it from happening
    // twice.
    if (!mutated && super.mutate() == this) {
      stateListState.mutate();
      mutated = true;
    }
    return this;
  }

  /**
   * Copies from the current state, which may still be null, and makes this drawable the owner.
   */
  StateListState createStateListState() {
    return new StateListState(stateListState, this, null);
  }

  @Override
  public void applyTheme(Resources.Theme t) {
    super.applyTheme(t);
    onStateChange(getState());
  }

  @Override
  void setConstantState(DrawableContainerState state) {
    super.setConstantState(state);

    if (state instanceof StateListState) {
      stateListState = (StateListState) state;
    }
  }

  /**
   * Wraps the given state in a new StateListState owned by this drawable, sharing its stateSets,
   * then selects a child. A null state gives an empty one with stateSets sized to its capacity.
   */
  StateListDrawable(StateListState state, Resources res) {
    super();
    setConstantState(new StateListState(state, this, res));
    onStateChange(getState());
  }


  /**
   * A non-null state is installed as is, with no copy and no new owner, and no child is selected
   * here.
   */
  StateListDrawable(StateListState state) {
    if (state != null) {
      setConstantState(state);
    }
  }

  @Override
  public boolean isStateful() {
    return true;
  }

  /*
   * The state of the StateListDrawable stores the states and the drawables
   * corresponding to each state.
   */
  static class StateListState extends DrawableContainerState {
    /**
     * Entry i holds the state set for child i; the array may be shared with the state this one was
     * copied from until mutate runs.
     */
    int[][] stateSets;

    StateListState(StateListState orig, StateListDrawable owner,
        Resources res) {
      super(orig, owner, res);

      if (orig != null) {
        stateSets = orig.stateSets;
      } else {
        stateSets = new int[getCapacity()][];
      }
    }

    @Override
    void mutate() {
      // Every inner array is cloned, with nulls kept, so later edits no longer reach other states
      // that shared the old arrays.
      int[][] stateSets = new int[this.stateSets.length][];
      for (int i = this.stateSets.length - 1; i >= 0; --i) {
        stateSets[i] = this.stateSets[i] != null ? this.stateSets[i].clone() : null;
      }
      this.stateSets = stateSets;
    }

    int addStateSet(int[] stateSet, Drawable drawable) {
      // stateSets must already reach pos, which growArray keeps in step with the child capacity.
      final int pos = addChild(drawable);
      stateSets[pos] = stateSet;
      return pos;
    }

    int findStateDrawableIndex(int[] stateSet) {
      final int[][] stateSets = this.stateSets;
      // Only the first getChildCount entries are searched, in insertion order, so the earliest
      // matching item wins; -1 means none matched.
      final int N = getChildCount();
      for (int i = 0; i < N; i++) {
        if (StateSet.stateSetMatches(stateSets[i], stateSet)) {
          return i;
        }
      }
      return -1;
    }

    @Override
    public Drawable newDrawable() {
      // Both factories go through the (state, resources) constructor, so the new drawable shares
      // this state's stateSets.
      return new StateListDrawable(this, null);
    }

    @Override
    public Drawable newDrawable(Resources res) {
      return new StateListDrawable(this, res);
    }

    @Override
    public void growArray(int oldSize, int newSize) {
      super.growArray(oldSize, newSize);
      final int[][] newStateSets = new int[newSize][];
      // Only the first oldSize entries carry over; the new slots start null.
      System.arraycopy(stateSets, 0, newStateSets, 0, oldSize);
      stateSets = newStateSets;
    }
  }
}
