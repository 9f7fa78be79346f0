package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.util.Property;

/**
 * Property value setter and getter for {@link Path} animations.
 *
 * @param <T> the type of value being passed through here that this animator targets
 */
class PathProperty<T> extends Property {
  /**
   * Current fraction along the path
   */
  private float currentValue;
  private final float[] position = new float[2];
  private final PointF point = new PointF();

  /**
   * The target property to set the values of the path back to
   */
  private final Property<T, PointF> targetProperty;
  private final PathMeasure pathMeasure;
  private final float pathLength;

  PathProperty(Property<T, PointF> property, Path path) {
    // Exposed as a Float property with the target property's name, so animators drive it with
    // fractions.
    super(Float.class, property.getName());
    this.targetProperty = property;
    // false: the path is measured open, never closed.
    pathMeasure = new PathMeasure(path, false);
    // Length is computed once, so later changes to the Path are not seen.
    pathLength = pathMeasure.getLength();
  }

  @Override
  public Float get(Object target) {
    return getCurrentValue((T) target);
  }

  public Float getCurrentValue(T target) {
    return currentValue;
  }

  @Override
  public void set(Object target, Object value) {
    setFraction((T) target, (Float) value);
  }

  /**
   * Expects a fraction from 0 to 1. For example, 0.5 on a path 200 long gives the point at
   * distance 100.
   */
  public void setFraction(T target, Float fraction) {
    currentValue = fraction;
    pathMeasure.getPosTan(pathLength * fraction, position, null);
    point.x = position[0];
    point.y = position[1];
    // The same PointF is reused for every call, so the target must copy it rather than keep it.
    targetProperty.set(target, point);
  }
}
