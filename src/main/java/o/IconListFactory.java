/*
 * Builds a new list of up to twelve IconCompat implementations, adding each one only when its own
 * static shouldLoad check passes. The order of the checks sets the order of the entries. Each
 * class is added at most once for each call, and when every check fails the list comes back empty
 * rather than null.
 */
package o;

import java.util.ArrayList;
import java.util.List;

public class IconListFactory {
    static List<IconCompat> createIconList() {
        // A new mutable list is made on every call, so a caller can change its copy without
        // affecting later results.
        ArrayList arrayList = new ArrayList();
        if (NativeAsset.shouldLoad()) {
            arrayList.add(new NativeAsset());
        }
        if (SecondIconCompat.shouldLoad()) {
            arrayList.add(new SecondIconCompat());
        }
        if (RoomDatabaseJournalMode.shouldLoad()) {
            arrayList.add(new RoomDatabaseJournalMode());
        }
        if (Component1.shouldLoad()) {
            arrayList.add(new Component1());
        }
        if (FifthIconCompat.shouldLoad()) {
            arrayList.add(new FifthIconCompat());
        }
        if (SixthIconCompat.shouldLoad()) {
            arrayList.add(new SixthIconCompat());
        }
        if (SeventhIconCompat.shouldLoad()) {
            arrayList.add(new SeventhIconCompat());
        }
        if (FlowableGroupJoinLeftRightEndSubscriber.shouldLoad()) {
            arrayList.add(new FlowableGroupJoinLeftRightEndSubscriber());
        }
        if (RequestPayload.shouldLoad()) {
            arrayList.add(new RequestPayload());
        }
        if (TenthIconCompat.shouldLoad()) {
            arrayList.add(new TenthIconCompat());
        }
        if (EleventhIconCompat.shouldLoad()) {
            arrayList.add(new EleventhIconCompat());
        }
        if (TwelfthIconCompat.shouldLoad()) {
            arrayList.add(new TwelfthIconCompat());
        }
        return arrayList;
    }
}
