/*
 * Combines the paths of the path providers that come before it in a card part list into one path.
 * It either appends them all or applies a boolean path operation chosen by the merge model's mode.
 * visitList must run first to claim the children from the list. getPath then rebuilds the result
 * from them on every call, reusing three Path buffers. arrange forwards to every child.
 */
package app.card;

import android.annotation.TargetApi;
import android.graphics.Path;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class PathMerger implements PathProvider, ListVisitor {
    /**
     * Reused buffers for the first child's path, the other children's paths, and the output
     * returned by getPath.
     */
    private final Path firstPath = new Path();
    private final Path laterPaths = new Path();
    private final Path resultPath = new Path();
    private final List<PathProvider> children = new ArrayList<>();
    private final String mergeName;
    private final MergePathsModel mergeModel;

    public PathMerger(MergePathsModel merge) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Boolean Path operations need KitKat, so construction fails on older platforms.
            throw new IllegalStateException("Merge paths are not supported pre-KitKat.");
        }
        this.mergeName = merge.getName();
        this.mergeModel = merge;
    }

    /**
     * MERGE mode appends every child path in child order without any boolean operation.
     */
    private void combineChildPaths() {
        for (int i = 0; i < children.size(); i++) {
            resultPath.addPath(children.get(i).getPath());
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void applyBooleanOp(Path.Op op) {
        // The paths of all children but the first are collected first, then op is
        // applied between the first child's path and that collection.
        Path otherPath = laterPaths;
        otherPath.reset();
        Path firstPath = this.firstPath;
        firstPath.reset();

        // Children past index 0 come from farther back in the part list, because visitList
        // collects them walking backwards.
        for (int i = children.size() - 1; i >= 1; i--) {
            PathProvider content = children.get(i);
            if (content instanceof ContentGroup) {
                ContentGroup contentGroup = (ContentGroup) content;
                List<PathProvider> paths = contentGroup.getPathList();
                for (int j = paths.size() - 1; j >= 0; j--) {
                    Path path = paths.get(j).getPath();
                    // Paths inside a group are moved by the group's transformation matrix before
                    // being added, so they line up with paths from outside the group.
                    path.transform(contentGroup.getTransformationMatrix());
                    otherPath.addPath(path);
                }
            } else {
                otherPath.addPath(content.getPath());
            }
        }

        PathProvider lastContent = children.get(0);

        if (lastContent instanceof ContentGroup) {
            ContentGroup contentGroup = (ContentGroup) lastContent;
            List<PathProvider> paths = contentGroup.getPathList();
            for (int i = 0; i < paths.size(); i++) {
                Path path = paths.get(i).getPath();
                path.transform(contentGroup.getTransformationMatrix());
                firstPath.addPath(path);
            }
        } else {
            firstPath.set(lastContent.getPath());
        }

        // With Path.op(first, other, op), REVERSE_DIFFERENCE removes firstPath from the collected
        // other paths. UNION, INTERSECT and XOR are symmetric.
        resultPath.op(firstPath, otherPath, op);
    }


    @Override
    public void arrange(List<CardPart> cardList, List<CardPart> content) {
        for (int i = 0; i < children.size(); i++) {
            children.get(i).arrange(cardList, content);
        }
    }

    @Override
    public void visitList(ListIterator<CardPart> iterator) {
        // Move back to this merger, then take every path provider that precedes it.
        while (iterator.hasPrevious()) {
            CardPart previous = iterator.previous();
            if (previous == this) {
                break;
            }
        }
        while (iterator.hasPrevious()) {
            CardPart content = iterator.previous();
            if (content instanceof PathProvider) {
                children.add((PathProvider) content);
                // Claimed providers are removed from the list, so only this merger draws them.
                // Parts that are not path providers stay in place.
                iterator.remove();
            }
        }
    }

    @Override
    public Path getPath() {
        // Resetting first keeps repeated calls from piling up earlier results. A hidden merge
        // returns this empty path.
        resultPath.reset();
        if (mergeModel.isHidden()) {
            return resultPath;
        }
        switch (mergeModel.getMode()) {
            case MERGE:
                combineChildPaths();
                break;
            case ADD:
                applyBooleanOp(Path.Op.UNION);
                break;
            case SUBTRACT:
                applyBooleanOp(Path.Op.REVERSE_DIFFERENCE);
                break;
            case INTERSECT:
                applyBooleanOp(Path.Op.INTERSECT);
                break;
            case EXCLUDE_INTERSECTIONS:
                applyBooleanOp(Path.Op.XOR);
                break;
        }
        return resultPath;
    }

}
