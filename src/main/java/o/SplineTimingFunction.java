/*
 * Builds a timing curve from a string such as "spline(a, b, c)" by parsing its comma-separated
 * numbers and fitting a Spline through them, spread evenly over time 0 to 1. getInterpolation and
 * getValue both delegate to that spline.
 */
package o;

public final class SplineTimingFunction extends TimingFunction {
  private Spline spline;

  SplineTimingFunction(String configString) {
    source = configString;

    // Half the string length bounds how many numbers it can hold, since each needs a digit and a
    // separator.
    double[] temp = new double[source.length() / 2];
    int start = configString.indexOf('(') + 1;
    int end = configString.indexOf(',', start);
    int count = 0;
    while (end != -1) {
      temp[count++] = java.lang.Double.parseDouble(configString.substring(start, end).trim());
      start = end + 1;
      end = configString.indexOf(',', start);
    }
    end = configString.indexOf(')', start);
    temp[count++] = java.lang.Double.parseDouble(configString.substring(start, end).trim());

    // For "spline(0, 1)": count 2, pathLen 1, four knots at times -1, 0, 1, 2 with values -1, 0,
    // 1, 2, so copies shifted by one before and after pad the curve.
    int pathLen = count - 1;
    int splineLen = count * 3 - 2;
    double gap = 1.0 / (1.0 * pathLen);
    double point[][];
    double time[];
    point = new double[splineLen][1];
    time = new double[splineLen];
    for (int i = 0; i < count; i++) {
      point[i + pathLen][0] = temp[i];
      time[i + pathLen] = i * gap;
      if (i > 0) {
        point[i + 2 * pathLen][0] = temp[i] + 1;
        time[i + 2 * pathLen] = i * gap + 1;
        point[i - 1][0] = temp[i] - 1 - gap;
        time[i - 1] = i * gap - 1 - gap;
      }
    }
    Spline spline = new Spline(time, point);

    System.out.println(" 0 " + spline.evaluate(0.0));
    System.out.println(" 1 " + spline.evaluate(1.0));
    this.spline = spline;
  }

  @Override
  public final double getInterpolation(double v) {
    return spline.evaluate(v, 0);
  }

  @Override
  public final double getValue(double v) {
    return spline.evaluate(v);
  }
}
