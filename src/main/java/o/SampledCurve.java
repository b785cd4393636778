/*
 * Points are kept in parallel arrays that grow as needed. build sorts them by x, keeps one entry
 * per distinct x, scales x by 0.01 and passes the result with a type code to CurveFunction.create.
 * getValue evaluates that curve, so it needs build to have run on at least one point.
 */
package o;

import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * Collects (x, y) sample points and fits a curve through them.
 */

public abstract class SampledCurve {
   private int mCount;
   private int[] mXs = new int[10];
   private float[] mYs = new float[10];
   public CurveFunction mCurve;
   public String label;

   public final float getValue(float interpolationPoint) {
      return (float)mCurve.valueAt(interpolationPoint);
   }


   public String toString() {
      String rc = label;
      DecimalFormat df = new DecimalFormat("##.##");
      for(int i = 0;i < mCount;i++){
         rc += "["+mXs[i]+" , "+df.format(mYs[i])+"] ";
      }
      return rc;
   }


   public void add(int x, float y) {
      // Capacity doubles when full, as 10, then 20, then 40.
      if(mXs.length < (mCount + 1)){
         mXs = Arrays.copyOf(mXs, mXs.length << 1);
         mYs = Arrays.copyOf(mYs, mYs.length << 1);
      }
      mXs[mCount] = x;
      mYs[mCount] = y;
      mCount++;
   }

   public void build(int oscType) {
      if(mCount == 0 )return;
      int[] X = mXs;
      float[] Y = mYs;
      {
         /******** Iterative QuickSort ********/
         int length = X.length+10;
         int[] stack = new int[ length ];
         int end = 0;
         // High is pushed before low, so each pop reads low first, then high.
         stack[ end++ ] = mCount-1;
         stack[ end++ ] = 0;
         while ( end > 0 ){
            int initialLow   = stack[ --end ];
            int initialHigh  = stack[ --end ];
            if( initialLow < initialHigh ) {
               int pivot = X[ initialHigh ];
               int leftIndex = initialLow;

               // Lomuto partition around the last element; each X swap is mirrored in Y so pairs
               // stay together.
               for(int i = initialLow;i < initialHigh;i++){
                  if(X[ i ] <= pivot){
                     int temp = X[ leftIndex ];
                     X[ leftIndex ] = X[ i ];
                     X[ i ] = temp;
                     float tmpF = Y[ leftIndex ];
                     Y[ leftIndex ] = Y[ i ];
                     Y[ i ] = tmpF;
                     leftIndex++;
                  }
               }
               int temp = X[ leftIndex ];
               X[ leftIndex ] = X[ initialHigh ];
               X[ initialHigh ] = temp;
               float tmpF = Y[ leftIndex ];
               Y[ leftIndex ] = Y[ initialHigh ];
               Y[ initialHigh ] = tmpF;

               // Both sides of the pivot are pushed in the same high-then-low order; empty ranges
               // are dropped when popped.
               stack[ end++ ] = leftIndex - 1;
               stack[ end++ ] = initialLow;
               stack[ end++ ] = initialHigh;
               stack[ end++ ] = leftIndex + 1;
            }
         }
      }
      /******** Remove Duplicates ********/
      int countUnique = 1;
      // Counting distinct x works only on sorted data; it starts at 1 since mCount is nonzero.
      for(int i = 1;i < mCount;i++){
         if(X[ i-1 ] != X[ i ]){
            countUnique++;
         }
      }
      double[] time = new double[ countUnique ];
      double[][] y = new double[ countUnique ][ 1 ];
      for(int i = 0, j = 0;i < mCount;i++){
         // Keeps the first entry of each run of equal x; which y that is among equal x depends on
         // the unstable sort. An x of 150 becomes time 1.5.
         if(i <= 0 || X[ i ] != X[ i - 1 ]){
            time[ j ] = (double)X[ i ] * .01;
            y[ j ][ 0 ] = Y[ i ];
            j++;
         }

      }

      mCurve = CurveFunction.create(oscType, time, y);

   }

}
