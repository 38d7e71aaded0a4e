package wellevia.client;

import java.util.Iterator;
import java.util.NoSuchElementException;

import net.minecraft.client.renderer.ViewFrustum;
import net.minecraft.client.renderer.chunk.RenderChunk;
import net.minecraft.util.BlockPos;

/**
 * The render chunks of a box laid along a line between two chunk positions: the line runs along
 * its main axis (the one it covers most chunks of) and the box reaches width chunks to each side
 * of it on the next axis and height chunks on the last one. The box is walked with an
 * {@link IteratorAxis}; positions the view frustum holds no chunk for are skipped.
 */
public class IteratorRenderChunks implements Iterator<RenderChunk> {
    private final ViewFrustum viewFrustum;
    private final IteratorAxis iteratorAxis;
    /** The main axis (0 x, 1 y, 2 z); the iterator's x, y and z are this axis and the two after it. */
    private final int axis;
    private RenderChunk next;

    public IteratorRenderChunks(ViewFrustum viewFrustum, BlockPos posStart, BlockPos posEnd, int width, int height) {
        this.viewFrustum = viewFrustum;
        int[] start = {posStart.getX(), posStart.getY(), posStart.getZ()};
        int[] end = {posEnd.getX(), posEnd.getY(), posEnd.getZ()};
        int mainAxis = 0;
        for (int i = 1; i < 3; i++) {
            if (Math.abs(end[i] - start[i]) > Math.abs(end[mainAxis] - start[mainAxis])) {
                mainAxis = i;
            }
        }
        this.axis = mainAxis;
        if (end[axis] < start[axis]) {
            int[] swap = start;
            start = end;
            end = swap;
        }
        int u = (axis + 1) % 3;
        int v = (axis + 2) % 3;
        int length = end[axis] - start[axis];
        double uDelta = length == 0 ? 0 : (double) (end[u] - start[u]) / length;
        double vDelta = length == 0 ? 0 : (double) (end[v] - start[v]) / length;
        // The iterator's end is exclusive on every axis.
        BlockPos boxStart = new BlockPos(start[axis], start[u] - width, start[v] - height);
        BlockPos boxEnd = new BlockPos(end[axis] + 1, start[u] + width + 1, start[v] + height + 1);
        this.iteratorAxis = new IteratorAxis(boxStart, boxEnd, uDelta, vDelta);
        this.next = findNext();
    }

    private RenderChunk findNext() {
        while (iteratorAxis.hasNext()) {
            BlockPos pos = iteratorAxis.next();
            int[] chunk = new int[3];
            chunk[axis] = pos.getX();
            chunk[(axis + 1) % 3] = pos.getY();
            chunk[(axis + 2) % 3] = pos.getZ();
            RenderChunk renderChunk = viewFrustum.getRenderChunk(new BlockPos(chunk[0] << 4, chunk[1] << 4, chunk[2] << 4));
            if (renderChunk != null) {
                return renderChunk;
            }
        }
        return null;
    }

    @Override
    public boolean hasNext() {
        return next != null;
    }

    @Override
    public RenderChunk next() {
        if (next == null) {
            throw new NoSuchElementException();
        }
        RenderChunk renderChunk = next;
        next = findNext();
        return renderChunk;
    }
}
