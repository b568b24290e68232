/*
 * Hosts one content view inside a container and draws it through region clipping. Scrollports clip
 * the drawing in, cutouts clip it out, and tints and blurs are painted over the children. update()
 * stores the region lists, turns tint alpha stops into cached gradients, and drops scrollports
 * that clip nothing. It then derives a protected rectangle, which becomes clip bounds on the
 * content view and on every SurfaceView beneath it. dispatchDraw applies the clips and then calls
 * drawTints, which calls drawBlurs, which draws the children. Touch events reach the container
 * only after being mapped through the inverse of currentTransform.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RenderNode;
import android.graphics.Shader;
import android.os.Build;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ClipOverlayView extends FrameLayout implements IslandHost {

    /**
     * Holds the content view as child 0; that child is the view whose clip bounds are managed.
     */
    public final IslandContainerView contentContainer;
    /**
     * When false, updateContentClip does nothing, and setProtectedClip only records the clip
     * without deriving bounds.
     */
    public boolean enabled;
    public final Matrix transformMatrix;
    /**
     * Reused 9-slot buffer returned by toMatrixValues, so each call overwrites what the previous
     * call returned.
     */
    public final float[] matrixValues;
    /**
     * Used to map touch events into content coordinates and to project the protected clip; it
     * starts as the identity.
     */
    public Interpolator currentTransform;
    public Interpolator pendingTransform;
    public boolean pendingReset;
    public List cutouts;
    public List tints;
    /**
     * Runs parallel to tints by index. An entry is null when its tint has no alpha stops and is
     * drawn as a solid color.
     */
    public List tintShaders;
    public final Matrix shaderMatrix;
    /**
     * SRC_ATOP makes tint fills land only on pixels already drawn in the layer, so a tint colors
     * the content and never the transparent gaps.
     */
    public final Paint maskPaint;
    public List blurs;
    /**
     * Grows to the largest blur count seen and is not shrunk in this class; nodes are reused by
     * index on every draw.
     */
    public final ArrayList blurNodes;
    public List scrollports;
    /**
     * Unfiltered list last passed to setScrollports, kept so onSizeChanged can filter it again
     * against the new size.
     */
    public List scrollportSource;
    /**
     * Scratch path shared by applyClip, dispatchDraw, drawTints and drawBlurs. Each use rebuilds
     * it before reading it.
     */
    public final Path clipPath;
    /**
     * Scratch path for each child shape in buildClipPath, so it must never be the target path.
     */
    public final Path tempPath;
    /**
     * Reused output of setProtectedClip; updateContentClip copies it before storing it.
     */
    public final Rect protectedRect;
    /**
     * Last clip passed to setProtectedClip, replayed after a size change or a content replacement.
     */
    public ClipRegion protectedClip;
    public boolean layoutRequested;
    public boolean offscreen;
    /**
     * Copy of the bounds last applied. It is null until first set, and replaceContent nulls it so
     * the next bounds are always applied.
     */
    public Rect lastContentBounds;

    public ClipOverlayView(
            Context context,
            View contentView,
            boolean enabled_) {
        super(context);
        this.enabled = enabled_;
        this.contentContainer = new IslandContainerView(context);
        this.transformMatrix = new Matrix();
        this.matrixValues = new float[9];
        this.currentTransform = Interpolator.IDENTITY;
        // Every region list starts as the shared empty list, so drawing takes the unclipped path
        // until update() runs.
        List emptyList = EmptyList.INSTANCE;
        this.cutouts = emptyList;
        this.tints = emptyList;
        this.tintShaders = emptyList;
        this.shaderMatrix = new Matrix();
        Paint maskPaint_ = new Paint();
        maskPaint_.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        this.maskPaint = maskPaint_;
        this.blurs = emptyList;
        this.blurNodes = new ArrayList();
        this.scrollports = emptyList;
        this.scrollportSource = emptyList;
        this.clipPath = new Path();
        this.tempPath = new Path();
        this.protectedRect = new Rect();
        this.pendingReset = true;
        // 8 is View.GONE, so the overlay starts hidden and out of layout.
        setVisibility(8);
        setImportantForAccessibility(0);
        if (Build.VERSION.SDK_INT >= 30) {
            ViewHelper.applyScrollingWorkaround(this);
        }
        // -1 is MATCH_PARENT, so the content fills the container.
        contentContainer.addView(contentView, new FrameLayout.LayoutParams(-1, -1));
        // The container gets fixed 1x1 layout params; setProtectedClip reads this width and height
        // in its full-cover case.
        addView(contentContainer, new FrameLayout.LayoutParams(1, 1));
        // With lastContentBounds still null, an empty rect is applied when enabled, so the content
        // starts clipped to nothing until a protected clip arrives.
        updateContentClip(new Rect());
    }

    public float getIslandAlpha() {
        return contentContainer.getAlpha();
    }

    public void setIslandAlpha(float alpha) {
        contentContainer.setAlpha(alpha);
    }

    public String getHostTransitionName() {
        return getTransitionName();
    }

    public void setHostTransitionName(String name) {
        setTransitionName(name);
    }

    /**
     * Lays the transform out in android.graphics.Matrix row-major order: a, c, e in the first row,
     * b, d, f in the second, then the two perspective terms and 1. The returned array is the
     * shared buffer, so consume it before the next call.
     */
    public final float[] toMatrixValues(Interpolator transform) {
        this.matrixValues[0] = transform.a;
        this.matrixValues[1] = transform.c;
        this.matrixValues[2] = transform.e;
        this.matrixValues[3] = transform.b;
        this.matrixValues[4] = transform.d;
        this.matrixValues[5] = transform.f;
        this.matrixValues[6] = transform.persp0;
        this.matrixValues[7] = transform.persp1;
        this.matrixValues[8] = 1.0F;
        return this.matrixValues;
    }

    /**
     * Applies bounds as clip bounds to the content view, and, shifted into each one's coordinates,
     * to every SurfaceView below it. It is skipped when disabled or when the bounds equal the last
     * applied value.
     */
    public final void updateContentClip(Rect bounds) {
        if (enabled) {
            if (!Equality.areEqual(bounds, this.lastContentBounds)) {
                // Copied because callers pass the reused protectedRect, which later calls mutate.
                android.graphics.Rect rect = new Rect(bounds);
                this.lastContentBounds = rect;
                View child = this.contentContainer.getChildAt(0);
                if (child != null) {
                    // Comparing first avoids a redundant setClipBounds, which would invalidate the
                    // view.
                    if (!Equality.areEqual(
                            child.getClipBounds(),
                            rect)) {
                        child.setClipBounds(rect);
                    }
                    clipSurfaceChildren(
                            child,
                            rect,
                            0,
                            0);
                }
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (enabled && this.lastContentBounds != null) {
            View child = this.contentContainer.getChildAt(0);
            if (child != null) {
                android.graphics.Rect rect = this.lastContentBounds;
                if (!Equality.areEqual(
                        child.getClipBounds(),
                        rect)) {
                    child.setClipBounds(this.lastContentBounds);
                }
                clipSurfaceChildren(
                        child,
                        this.lastContentBounds,
                        0,
                        0);
            }
        }
    }

    private final void setCutouts(List cutouts) {
        if (Equality.areEqual(this.cutouts, cutouts)) {
            return;
        }
        this.cutouts = cutouts;
        invalidate();
    }

    /**
     * Rebuilds tintShaders in step with tints. Each tint with alpha stops gets a vertical
     * LinearGradient from y 0 to 1 in its color, with each stop scaling the color's alpha; a tint
     * without stops gets null. The shader at the same index in the previous list is reused when
     * its color and stops match.
     */
    private final void setTints(List tints) {
        if (Equality.areEqual(this.tints, tints)) {
            return;
        }
        List previousShaders = this.tintShaders;
        this.tints = tints;
        ArrayList shaders = new ArrayList(CollectionUtils.sizeOf(tints));
        Iterator tintIterator = tints.iterator();
        int tintIndex = 0;
        while (tintIterator.hasNext()) {
            TintShader currentShader = null;
            Object item = tintIterator.next();
            int itemIndex = tintIndex + 1;
            // Guards the index against overflow past Integer.MAX_VALUE items.
            if (tintIndex < 0) {
                Helpers.throwIndexOverflow();
                throw null;
            }
            TintRegionSpec tint = (TintRegionSpec) item;
            List alphaStops = tint.alphaStops;
            int tintColor = tint.color;
            if (alphaStops != null) {
                currentShader = (TintShader) ListUtils.getOrNull(tintIndex, previousShaders);
                if (currentShader != null) {
                    if (!(currentShader.color == tintColor && Equality.areEqual(
                            currentShader.alphaStops,
                            alphaStops))) {
                        currentShader = null;
                    }
                    // Reuse the gradient built for the same color and stops.
                    if (currentShader != null) {
                        shaders.add(currentShader);
                        tintIndex = itemIndex;
                        continue;
                    }
                }
                ArrayList alphaArgbColors = new ArrayList(CollectionUtils.sizeOf(alphaStops));
                for (Object stopAnyAlpha : alphaStops) {
                    double alpha = ((Number) ((Pair) stopAnyAlpha).second).doubleValue();
                    // Each stop pairs a position (first) with an alpha multiplier (second).
                    // Example: color 0x80FF0000 (alpha 128) with multiplier 0.5 gives
                    // roundToInt(64.0) = 64, so 0x40FF0000.
                    alphaArgbColors.add(Integer.valueOf((CommandArgs.roundToInt(Color.alpha(tintColor) * alpha) << 24) | (tintColor & 0xFFFFFF)));
                }
                int gradientColorCount = alphaArgbColors.size();
                int[] colorArray = new int[gradientColorCount];
                Iterator colorIterator = alphaArgbColors.iterator();
                int colorIndex = 0;
                while (colorIterator.hasNext()) {
                    int argbColor = ((Number) colorIterator.next()).intValue();
                    colorArray[colorIndex] = argbColor;
                    colorIndex++;
                }
                ArrayList stopPositions = new ArrayList(CollectionUtils.sizeOf(alphaStops));
                Iterator alphaStopIterator = alphaStops.iterator();
                while (alphaStopIterator.hasNext()) {
                    float position = ((Number) ((Pair) alphaStopIterator.next()).first).floatValue();
                    stopPositions.add(Float.valueOf(position));
                }
                float[] positionArray = new float[stopPositions.size()];
                Iterator gradientIterator = stopPositions.iterator();
                int gradientIndex = 0;
                while (gradientIterator.hasNext()) {
                    float position = ((Number) gradientIterator.next()).floatValue();
                    positionArray[gradientIndex] = position;
                    gradientIndex++;
                }
                // Unit-height gradient; drawTints scales and moves it onto each region.
                LinearGradient tintShader = new LinearGradient(
                        0.0F,
                        0.0F,
                        0.0F,
                        1.0F,
                        colorArray,
                        positionArray,
                        Shader.TileMode.CLAMP);
                currentShader = new TintShader(tintColor, alphaStops, tintShader);
            }
            shaders.add(currentShader);
            tintIndex = itemIndex;
        }
        this.tintShaders = shaders;
        invalidate();
    }

    private final void setBlurs(List blurs) {
        if (Equality.areEqual(this.blurs, blurs)) {
            return;
        }
        this.blurs = blurs;
        invalidate();
    }

    /**
     * Filters out childless scrollports that cover the whole view, so an all-covering list becomes
     * empty and dispatchDraw can skip clipping. The filtered list is compared by equals to avoid
     * needless invalidation. Width and height are read at call time, which is why onSizeChanged
     * runs this again.
     */
    private final void setScrollports(List scrollports) {
        this.scrollportSource = scrollports;
        ArrayList optimized = new ArrayList();
        Iterator scrollportIterator = scrollports.iterator();
        while (scrollportIterator.hasNext()) {
            Object item = scrollportIterator.next();
            ClipRegion scrollport = (ClipRegion) item;
            if (scrollport.children.isEmpty()) {
                float viewWidth = (float) getWidth();
                float viewHeight = (float) getHeight();
                float localLeft = scrollport.left;
                // A plain scrollport covering the whole view, corners included, clips nothing and is dropped.
                boolean coversView = false;
                if (!(localLeft > 0.0F)) {
                    float localTop = scrollport.top;
                    if (!(localTop > 0.0F)) {
                        float localRight = scrollport.right;
                        if (!(localRight < viewWidth)) {
                            float localBottom = scrollport.bottom;
                            if (!(localBottom < viewHeight)) {
                                CornerRadii corners = scrollport.corners;
                                float topLeft = corners.topLeft;
                                // A corner counts as harmless when its radius is zero or its curve
                                // ends outside the view. Example: left -10 with top-left radius 8
                                // gives -2 <= 0, so the rounding is off-view.
                                if (topLeft <= 0.0F || localLeft + topLeft <= 0.0F || topLeft + localTop <= 0.0F) {
                                    float topRight = corners.topRight;
                                    if (topRight <= 0.0F || localRight - topRight >= viewWidth || localTop + topRight <= 0.0F) {
                                        float bottomRight = corners.bottomRight;
                                        if (bottomRight <= 0.0F || localRight - bottomRight >= viewWidth || localBottom - bottomRight >= viewHeight) {
                                            float bottomLeft = corners.bottomLeft;
                                            if (bottomLeft <= 0.0F || localLeft + bottomLeft <= 0.0F || localBottom - bottomLeft >= viewHeight) {
                                                coversView = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (!coversView) {
                    optimized.add(item);
                }
            } else {
                optimized.add(item);
            }
        }
        if (Equality.areEqual(this.scrollports, optimized)) {
            return;
        }
        this.scrollports = optimized;
        invalidate();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setScrollports(this.scrollportSource);
        ClipRegion protectedClip_ = this.protectedClip;
        if (protectedClip_ != null) {
            setProtectedClip(protectedClip_);
        }
    }

    /**
     * Derives the largest rectangle the content may keep unclipped. The clip is intersected with
     * the view bounds and each scrollport, then trimmed by cutouts that span a full side. A
     * rounded clip or scrollport, or a cutout overlapping the middle or only a corner, leaves the
     * result null, which empties protectedRect. Otherwise the rectangle is mapped through the
     * inverse of currentTransform into content coordinates.
     */
    private final void setProtectedClip(ClipRegion clip) {
        this.protectedClip = clip;
        if (!enabled) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        List scrollports_ = this.scrollports;
        List cutouts_ = this.cutouts;
        // Rectangle of the clip that stays visible inside the view, the scrollports and around the cutouts;
        // null when it cannot be expressed as a rectangle.
        Bounds clipRect_ = null;
        computeClip:
        if (clip.corners.isRectangular()) {
            float visibleLeft = Math.max(0.0F, clip.left);
            float visibleTop = Math.max(0.0F, clip.top);
            float visibleRight = Math.min(width, clip.right);
            float visibleBottom = Math.min(height, clip.bottom);
            Bounds visible = visibleLeft < visibleRight && visibleTop < visibleBottom
                    ? new Bounds(visibleLeft, visibleTop, visibleRight, visibleBottom)
                    : null;
            // No visible area gives a zero-size result without looking at scrollports or cutouts.
            if (visible == null) {
                clipRect_ = new Bounds(0.0F, 0.0F, 0.0F, 0.0F);
                break computeClip;
            }
            for (Object scrollportItem : scrollports_) {
                ClipRegion scrollport = (ClipRegion) scrollportItem;
                if (!scrollport.corners.isRectangular()) {
                    // A rounded scrollport cannot be intersected as a rectangle, so the result
                    // stays null.
                    break computeClip;
                }
                float left = Math.max(visible.left, scrollport.left);
                float top = Math.max(visible.top, scrollport.top);
                float right = Math.min(visible.right, scrollport.right);
                float bottom = Math.min(visible.bottom, scrollport.bottom);
                visible = left < right && top < bottom ? new Bounds(left, top, right, bottom) : null;
                if (visible == null) {
                    clipRect_ = new Bounds(0.0F, 0.0F, 0.0F, 0.0F);
                    break computeClip;
                }
            }
            for (Object cutoutItem : cutouts_) {
                ClipRegion cutout = (ClipRegion) cutoutItem;
                Bounds cutoutBounds = new Bounds(cutout.left, cutout.top, cutout.right, cutout.bottom);
                // The cutout's effective shape is its own bounds intersected with every child; if
                // they share no area it becomes null and cuts nothing.
                for (Object childItem : cutout.children) {
                    ClipRegion child = (ClipRegion) childItem;
                    if (cutoutBounds != null) {
                        float left = Math.max(cutoutBounds.left, child.left);
                        float top = Math.max(cutoutBounds.top, child.top);
                        float right = Math.min(cutoutBounds.right, child.right);
                        float bottom = Math.min(cutoutBounds.bottom, child.bottom);
                        cutoutBounds = left < right && top < bottom ? new Bounds(left, top, right, bottom) : null;
                    }
                }
                if (cutoutBounds == null) {
                    continue;
                }
                float overlapLeft = Math.max(visible.left, cutoutBounds.left);
                float overlapTop = Math.max(visible.top, cutoutBounds.top);
                float overlapRight = Math.min(visible.right, cutoutBounds.right);
                float overlapBottom = Math.min(visible.bottom, cutoutBounds.bottom);
                Bounds overlap = overlapLeft < overlapRight && overlapTop < overlapBottom
                        ? new Bounds(overlapLeft, overlapTop, overlapRight, overlapBottom)
                        : null;
                if (overlap == null) {
                    continue;
                }
                // A cutout spanning a whole side trims that side; any other overlap gives up.
                if (overlap.left <= visible.left && overlap.right >= visible.right && overlap.top <= visible.top) {
                    // Example: visible (0,0,100,200) with overlap strip (0,0,100,40) leaves
                    // (0,40,100,200).
                    visible = Bounds.copy(visible, 0.0F, overlap.bottom, 0.0F, 0.0F, 29);
                } else if (overlap.left <= visible.left && overlap.right >= visible.right && overlap.bottom >= visible.bottom) {
                    visible = Bounds.copy(visible, 0.0F, 0.0F, 0.0F, overlap.top, 23);
                } else if (overlap.top <= visible.top && overlap.bottom >= visible.bottom && overlap.left <= visible.left) {
                    visible = Bounds.copy(visible, overlap.right, 0.0F, 0.0F, 0.0F, 30);
                } else if (overlap.top <= visible.top && overlap.bottom >= visible.bottom && overlap.right >= visible.right) {
                    visible = Bounds.copy(visible, 0.0F, 0.0F, overlap.left, 0.0F, 27);
                } else {
                    break computeClip;
                }
            }
            clipRect_ = visible;
        }
        Rect targetRect = this.protectedRect;
        if (clipRect_ == null) {
            targetRect.setEmpty();
        } else {
            float clipBottom = clipRect_.bottom;
            float clipTop = clipRect_.top;
            float clipRight = clipRect_.right;
            float clipLeft = clipRect_.left;
            // A singular transform has no inverse, so nothing can be mapped and the content is
            // fully clipped.
            Interpolator localTransform = this.currentTransform.invert();
            if (localTransform == null) {
                targetRect.setEmpty();
            } else if (this.currentTransform.b == 0.0F && this.currentTransform.c == 0.0F) {
                float leftX = localTransform.mapX(clipLeft, 0.0F);
                float rightX = localTransform.mapX(clipRight, 0.0F);
                float topY = localTransform.mapY(0.0F, clipTop);
                float bottomY = localTransform.mapY(0.0F, clipBottom);
                targetRect.set(
                        (int) (float) Math.ceil((double) Math.min(leftX, rightX)),
                        (int) (float) Math.ceil((double) Math.min(topY, bottomY)),
                        (int) (float) Math.floor((double) Math.max(leftX, rightX)),
                        (int) (float) Math.floor((double) Math.max(topY, bottomY)));
            } else if (clipLeft <= 0.0F && clipTop <= 0.0F && clipRight >= getWidth() && clipBottom >= getHeight()) {
                targetRect.set(0, 0, this.contentContainer.getLayoutParams().width, this.contentContainer.getLayoutParams().height);
            } else {
                targetRect.setEmpty();
            }
        }
        updateContentClip(targetRect);
    }

    /**
     * Cutouts and scrollports are stored before setProtectedClip, because it reads both lists.
     */
    public final void update(ArrayList cutouts, ArrayList tints, ArrayList scrollports, ClipRegion protectedClip, ArrayList blurs) {
        setCutouts(cutouts);
        setTints(tints);
        setBlurs(blurs);
        setScrollports(scrollports);
        setProtectedClip(protectedClip);
    }

    /**
     * Clearing lastContentBounds makes the new view receive bounds even when they equal the old
     * ones. The stored protected clip is then derived again for it.
     */
    public final void replaceContent(View view, boolean enabled_) {
        this.contentContainer.removeAllViews();
        this.contentContainer.addView(view, new FrameLayout.LayoutParams(-1, -1));
        this.enabled = enabled_;
        this.lastContentBounds = null;
        updateContentClip(new Rect());
        ClipRegion protectedClip_ = this.protectedClip;
        if (protectedClip_ != null) {
            setProtectedClip(protectedClip_);
        }
    }

    /**
     * Hides the view as INVISIBLE (4) unless it is already GONE (8), restores full alpha, and
     * drops cutouts and scrollports; tints, blurs and protectedClip are kept.
     */
    public final void reset() {
        this.pendingReset = true;
        setTransitionName(null);
        if (getVisibility() != 8) {
            setVisibility(4);
        }
        this.contentContainer.setAlpha(1.0F);
        List emptyList = EmptyList.INSTANCE;
        setCutouts(emptyList);
        setScrollports(emptyList);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        Matrix toLocalMatrix = new Matrix();
        toLocalMatrix.setValues(toMatrixValues(this.currentTransform));
        Matrix fromLocalMatrix = new Matrix();
        if (!toLocalMatrix.invert(fromLocalMatrix)) {
            return false;
        }
        MotionEvent localEvent = MotionEvent.obtain(ev);
        localEvent.transform(fromLocalMatrix);
        boolean handled = this.contentContainer.dispatchTouchEvent(localEvent);
        localEvent.recycle();
        return handled;
    }

    /**
     * Intersects the canvas clip with the region's shape when outside is false and subtracts it
     * when true. Rectangular corners use rect clipping, rounded ones the shared clipPath. The
     * region's children are not used here.
     */
    public final void applyClip(Canvas canvas, ClipRegion clip, boolean outside) {
        float bottom = clip.bottom;
        float right = clip.right;
        float top = clip.top;
        if (clip.corners.isRectangular()) {
            float left = clip.left;
            if (!outside) {
                canvas.clipRect(left, top, right, bottom);
            } else {
                canvas.clipOutRect(left, top, right, bottom);
            }
        } else {
            android.graphics.Path clipPath_ = this.clipPath;
            addShapeToPath(clip, clipPath_);
            if (outside) {
                canvas.clipOutPath(clipPath_);
            } else {
                canvas.clipPath(clipPath_);
            }
        }
    }

    /**
     * Writes into path the intersection of the region's shape with every child shape. Each child
     * is built in tempPath first, which is why path must not be tempPath.
     */
    public final void buildClipPath(ClipRegion clip, Path path) {
        addShapeToPath(clip, path);
        List children = clip.children;
        int childCount = children.size();
        int childIndex;
        for (childIndex = 0; childIndex < childCount; ++childIndex) {
            Object child = children.get(childIndex);
            android.graphics.Path tempPath_ = this.tempPath;
            addShapeToPath((ClipRegion) child, tempPath_);
            path.op(tempPath_, Path.Op.INTERSECT);
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        android.graphics.Path clipPath_ = this.clipPath;
        if (this.cutouts.isEmpty() && this.scrollports.isEmpty()) {
            drawTints(canvas);
        } else {
            int savedCount = canvas.save();
            try {
                Iterator scrollportIterator = this.scrollports.iterator();
                while (scrollportIterator.hasNext()) {
                    ClipRegion scrollport = (ClipRegion) scrollportIterator.next();
                    applyClip(
                            canvas,
                            scrollport,
                            false);
                    List scrollportChildren = scrollport.children;
                    int childCount = scrollportChildren.size();
                    for (int childIndex = 0; childIndex < childCount; ++childIndex) {
                        applyClip(
                                canvas,
                                (ClipRegion) scrollportChildren.get(childIndex),
                                false);
                    }
                }
                Iterator cutoutIterator = this.cutouts.iterator();
                while (cutoutIterator.hasNext()) {
                    ClipRegion cutout = (ClipRegion) cutoutIterator.next();
                    if (cutout.children.isEmpty()) {
                        applyClip(
                                canvas,
                                cutout,
                                true);
                    } else {
                        buildClipPath(
                                cutout,
                                clipPath_);
                        canvas.clipOutPath(clipPath_);
                    }
                }
                drawTints(canvas);
            } finally {
                canvas.restoreToCount(savedCount);
            }
        }
    }

    /**
     * With tints, everything is drawn into an offscreen layer, so SRC_ATOP fills color only what
     * the children and blurs left in it. Each tint fills its region shape with either its gradient
     * or its solid color. Without tints, blurs and children are drawn straight to the canvas.
     */
    public final void drawTints(Canvas canvas) {
        if (!this.tints.isEmpty()) {
            int saved = canvas.saveLayer(0.0F, 0.0F, (float) getWidth(), (float) getHeight(), null);
            drawBlurs(canvas);
            Iterator tintIterator = this.tints.iterator();
            int tintIndex = 0;
            while (tintIterator.hasNext()) {
                TintRegionSpec tint = (TintRegionSpec) tintIterator.next();
                int currentIndex = tintIndex++;
                ClipRegion clip = tint.region;
                float top = clip.top;
                android.graphics.Path clipPath_ = this.clipPath;
                buildClipPath(
                        clip,
                        clipPath_);
                // tintShaders is indexed in step with tints, because setTints builds both
                // together.
                TintShader tintShader = (TintShader) this.tintShaders.get(currentIndex);
                Shader shader = tintShader != null ? tintShader.shader : null;
                if (shader != null) {
                    // Stretch the unit-height gradient over the region.
                    float height = clip.bottom - top;
                    Matrix matrix = this.shaderMatrix;
                    // Example: region top 100 and bottom 300 scales y by 200 and moves it down
                    // 100, so gradient positions 0 to 1 span y 100 to 300.
                    matrix.setScale(1.0F, height);
                    matrix.postTranslate(0.0F, top);
                    shader.setLocalMatrix(matrix);
                }
                this.maskPaint.setShader(shader);
                // -1 is opaque white, so a gradient shader's own alpha passes through unchanged.
                this.maskPaint.setColor(
                        shader == null ? tint.color : -1);
                canvas.drawPath(clipPath_, this.maskPaint);
            }
            canvas.restoreToCount(saved);
        } else {
            drawBlurs(canvas);
        }
    }

    /**
     * Draws the children normally first. On API 31+ hardware canvases, each blur then re-records
     * the children into its RenderNode with a blur RenderEffect and draws that node clipped to the
     * blur region's shape, over the sharp copy. Other canvases get only the unblurred children.
     */
    public final void drawBlurs(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!this.blurs.isEmpty()) {
            if (Build.VERSION.SDK_INT >= 31) {
                if (canvas.isHardwareAccelerated()) {
                    while (this.blurNodes.size() < this.blurs.size()) {
                        this.blurNodes.add(new RenderNode("NativeIslandBlur"));
                    }
                    Iterator blurIterator = this.blurs.iterator();
                    int blurIndex = 0;
                    while (blurIterator.hasNext()) {
                        BlurEntry entry = (BlurEntry) blurIterator.next();
                        android.graphics.RenderNode renderNode = (RenderNode) this.blurNodes.get(blurIndex++);
                        renderNode.setPosition(0, 0, getWidth(), getHeight());
                        super.dispatchDraw(renderNode.beginRecording());
                        renderNode.endRecording();
                        // Converts the blur radius to a sigma, never negative.
                        float sigma = (entry.strength - 0.5F) / 0.57735F;
                        if (sigma < 0.0F) {
                            sigma = 0.0F;
                        }
                        RenderNodeUtils.setRenderEffect(
                                renderNode,
                                RenderNodeUtils.createBlurEffect(sigma, sigma));
                        buildClipPath(
                                entry.region,
                                this.clipPath);
                        // Save and restore keep this blur's clip from narrowing the next blur or
                        // the tints.
                        int savedCount = canvas.save();
                        canvas.clipPath(this.clipPath);
                        try {
                            canvas.drawRenderNode(renderNode);
                        } finally {
                            canvas.restoreToCount(savedCount);
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks the tree and gives each SurfaceView the rect shifted into its own coordinates, using
     * the offset accumulated from child positions minus group scroll. Example: a SurfaceView at
     * left 20 in a group scrolled by 5 gets offset 15, so (0,0,100,100) becomes (-15,0,85,100).
     */
    public static void clipSurfaceChildren(View view, Rect rect, int xOffset, int yOffset) {
        if (view instanceof SurfaceView) {
            android.graphics.Rect rect_ = new Rect(rect);
            rect_.offset(-xOffset, -yOffset);
            SurfaceView surfaceView = (SurfaceView) view;
            if (!Equality.areEqual(
                    surfaceView.getClipBounds(),
                    rect_)) {
                surfaceView.setClipBounds(rect_);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int childIndex = 0; childIndex < childCount; ++childIndex) {
                View child = viewGroup.getChildAt(childIndex);
                clipSurfaceChildren(
                        child,
                        rect,
                        xOffset + child.getLeft() - viewGroup.getScrollX(),
                        yOffset + child.getTop() - viewGroup.getScrollY());
            }
        }
    }

    /**
     * Replaces the path's contents with the region's rounded rect. Each corner radius serves as
     * both x and y radius, in the order top-left, top-right, bottom-right, bottom-left that
     * addRoundRect expects.
     */
    public static void addShapeToPath(ClipRegion clip, Path path) {
        path.reset();
        float tl = clip.corners.topLeft;
        float tr = clip.corners.topRight;
        float br = clip.corners.bottomRight;
        float bl = clip.corners.bottomLeft;
        float[] radii = new float[]{
                tl,
                tl,
                tr,
                tr,
                br,
                br,
                bl,
                bl
        };
        path.addRoundRect(
                clip.left,
                clip.top,
                clip.right,
                clip.bottom,
                radii,
                Path.Direction.CW);
    }
}
