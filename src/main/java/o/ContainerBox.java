/*
 * Parses a run of size-prefixed child entries from a ByteReader into an immutable list of boxes,
 * recursing into nested lists and dropping entry types it does not know. Each child is read inside
 * a limit set to its own end, and the reader then moves past it however much the child parser
 * consumed. findChild returns the first child whose class matches exactly.
 */
package o;

import com.google.common.collect.ImmutableList;

import java.util.Iterator;

final class ContainerBox implements Box {

    final int type;
    public final ImmutableList<Box> children;

    public static ContainerBox parse(int type, ByteReader input) {
        ImmutableList.Builder<Box> children = new ImmutableList.Builder<>();
        int trunkEndPosition = input.limit;
        // Starts at -2 and takes the stream type of each stream header child, so a later stream
        // format entry is parsed with the type of the nearest header before it.
        int lastDataReferenceIndex = -2;
        while (true) {
            // More than the 8 bytes of type and size must remain for another entry to be read.
            if (input.limit - input.position <= 8) {
                break;
            }
            int atomType = input.readInt();
            int atomSize = input.readInt();
            // The size counts the bytes after the two header ints: at position 100 with size 20,
            // the entry ends at 120.
            int atomEndPosition = input.position + atomSize;
            input.setLimit(atomEndPosition);

            Box child;
            if (atomType == 1414744396) {
                // A nested list: its first int is the list's type.
                child = parse(input.readInt(), input);
            } else {
                child = parseChild(atomType, lastDataReferenceIndex, input);
            }
            if (child != null) {
                if (child.getType() == 1752331379) {
                    lastDataReferenceIndex = ((StreamHeaderBox) child).getStreamType();
                }
                children.add(child);
            }

            input.setPosition(atomEndPosition);
            input.setLimit(trunkEndPosition);
        }
        children.forceCopy = true;
        return new ContainerBox(type, ImmutableList.asImmutableList(children.contents, children.size));
    }

    private ContainerBox(int type, ImmutableList<Box> children) {
        this.type = type;
        this.children = children;
    }

    /**
     * Returns this box's type.
     */
    @Override
    public final int getType() {
        return type;
    }

    /**
     * Matches by exact class, so subclasses are not found; returns null when no child matches.
     */
    public final <T extends Box> T findChild(Class<T> c) {
        ImmutableList<Box> list = this.children;
        int size = list.size();
        if (size < 0) {
            throw new IndexOutOfBoundsException(IndexChecks.positionIndexMessage(0, size, "index"));
        }
        Iterator iterator;
        if (list.isEmpty()) {
            iterator = ImmutableList.EMPTY_ITR;
        } else {
            iterator = new ImmutableList.Itr<>(list, 0);
        }

        while (iterator.hasNext()) {
            Box child = (Box) iterator.next();
            if (child.getClass() == c) {
                return (T) child;
            }
        }

        return null;
    }

    private static Box parseChild(int atomType, int lastDataReferenceIndex, ByteReader input) {
        switch (atomType) {
            case 1718776947:
                return StreamFormatBox.parse(lastDataReferenceIndex, input);
            case 1751742049:
                return MainHeaderBox.parse(input);
            case 1752331379:
                return StreamHeaderBox.parse(input);
            case 1852994675:
                return StreamNameBox.parse(input);
            default:
                return null;
        }
    }
}
