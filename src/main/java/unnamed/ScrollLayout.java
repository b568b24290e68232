/*
 * Maps page-space frames of layout items to scaled output bounds, taking scroll-driven animation
 * into account. A frame is first moved by an item reference's offset (offsetFrame), then run
 * through applyScrollOffset, which walks a scroll path and applies each element's scale and
 * translate keyframe tracks at the current scroll position, and is finally scaled with the insets
 * subtracted by applyStickiness. computeOutput and applyTransform chain these steps,
 * computeStickyRects treats sticky containers the same way, and computeProgress folds opacity
 * tracks into one factor. All scroll-driven work needs scrollConfig, which exists only when the
 * constructor got a scroll range.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ScrollLayout {

  /**
   * Supplies sticky containers and scroll compensation, and is searched by id for container
   * offsets.
   */
  public final LayoutState layoutItems;
  /**
   * Keyed by the ids on a scroll path; each value may carry scale, translate and opacity tracks
   * and an anchor. Ids with no entry are skipped.
   */
  public final Map elementStates;
  public final ScrollConfig scrollConfig;
  /**
   * Viewport size in output units; getItemFrame divides it by scale to get page units.
   */
  public final float width;
  public final float height;
  /**
   * Multiplier from page units to output units; getItemFrame and scrollOffset divide by it, so it
   * must not be zero.
   */
  public final float scale;
  /**
   * The page's scroll in output units: subtracted from document-space frames, and divided by scale
   * to give the page's own scroll offset.
   */
  public final float leftInset;
  public final float topInset;

  /**
   * A null scrollRange leaves scrollConfig null, which turns off scroll offsets and opacity
   * factors.
   */
  public ScrollLayout(float scale, float leftInset, float topInset, float width, float height, LayoutState layoutItems, Map elementStates, Double scrollRange, Pair scrollOrigin) {
    this.scale = scale;
    this.leftInset = leftInset;
    this.topInset = topInset;
    this.width = width;
    this.height = height;
    this.layoutItems = layoutItems;
    this.elementStates = elementStates;
    ScrollConfig config = null;
    if (scrollRange != null) {
      Pair origin = null;
      if (scrollOrigin != null) {
        // The origin is narrowed to float and widened back to double, so it carries only float
        // precision.
        origin = new Pair((double)((Number)scrollOrigin.first).floatValue(), (double)((Number)scrollOrigin.second).floatValue());
      }
      // The compute block is bound to this instance's scrollOffset, so later keyframe sampling
      // reads the live insets and container offsets.
      config = new ScrollConfig(scrollRange, origin, new MethodRef(1, this, ScrollLayout.class, "scrollOffset", "scrollOffset(Lio/ionic/libs/ionnativeislandslib/NIMotionTimeline;)Ljava/lang/Double;", 0, (byte)7));
    }
    this.scrollConfig = config;
  }

  /**
   * Builds a component's output frame plus a matrix that holds the scroll-driven size change,
   * scaled to output units, ahead of the component's own matrix.
   */
  public final TransformedFrame applyTransform(IslandComponent component, FloatRect frame) {
    FloatRect itemFrame = offsetFrame(frame, component.sticky);
    FloatRect scrolledFrame = applyScrollOffset(itemFrame, component.motionPath, component.motionOrigins);
    Origin transform = component.transform;
    float scale = this.scale;
    // Diagonal scale from scrolled over unscrolled size times scale; e.g. a 100-wide item scrolled
    // to 150 at scale 2 gives 3 on x.
    Interpolator scaling = new Interpolator(scrolledFrame.width * scale / itemFrame.width, 0.0F, 0.0F, scale * scrolledFrame.height / itemFrame.height, 0.0F, 0.0F, 240);
    // Without a component transform the origin falls back to the frame's width and height, and the
    // identity matrix is used.
    return new TransformedFrame(applyStickiness(scrolledFrame, component.scrollPath, component.coordinateSpace), scaling.multiply(transform != null ? transform.matrix : Interpolator.IDENTITY), transform != null ? transform.x : frame.width, transform != null ? transform.y : frame.height, frame.radii);
  }

  /**
   * Viewport rectangle at the origin, in output units.
   */
  public final Bounds getBounds() {
    return new Bounds(0.0F, 0.0F, this.width, this.height);
  }

  // Walks the scroll path from its last entry to its first and applies each element's
  // scroll-driven scale and translation to the frame.
  public final FloatRect applyScrollOffset(FloatRect frame, List scrollPath, List motionOrigins) {
    // An empty path or a missing scrollConfig returns the very same frame instance.
    if (scrollPath.isEmpty()) {
      return frame;
    } else {
      ScrollConfig config = this.scrollConfig;
      if (config == null) {
        return frame;
      } else {
        double left = frame.left;
        double top = frame.top;
        double width = frame.width;
        double height = frame.height;
        // Gathers the smaller axis scale of each element; used at the end to scale the corner
        // radii.
        double ratio = 1.0;

        int index;
        for(index = scrollPath.size() - 1; index >= 0; --index) {
          // Ids missing from elementStates get neither scale nor translation.
          ElementState state = (ElementState)this.elementStates.get(scrollPath.get(index));
          if (state != null) {
            Pair scaleTrack = state.scaleTrack;
            // The motion origin at the same index is the pivot, relative to the frame; without it
            // or without a scale track, scaling is skipped but translation still applies.
            Pair itemOffset = (Pair)ListUtils.getOrNull(index, motionOrigins);
            if (itemOffset != null && scaleTrack != null) {
              Double one = 1.0;
              double[] baseScale = (double[])scaleTrack.first;
              double baseX = baseScale[0];
              double baseY = baseScale[1];
              Pair scaleFactor;
              // A non-positive base scale on either axis gives factor 1 on both, so the division
              // below never uses it.
              if (!(baseX <= 0.0) && !(baseY <= 0.0)) {
                Keyframes keyframes = (Keyframes)scaleTrack.second;
                KeyframeSet keyframeSet = keyframes.keyframeSet;
                double position;
                // With no timeline the position is (range − startX) × startY; e.g. range 50,
                // startX 20, startY 0.01 gives 0.3.
                if (keyframeSet == null) {
                  position = (config.range - keyframes.startX) * keyframes.startY;
                } else {
                  // The block returns the container's current scroll offset, turned into a
                  // percentage of min..max; e.g. offset 150 with min 100, max 300 gives 25.
                  Double value = (Double)config.computeBlock.invoke(keyframeSet);
                  Double percent;
                  if (value != null) {
                    double min = keyframeSet.min;
                    percent = (value.doubleValue() - min) / (keyframeSet.max - min) * 100.0;
                  } else {
                    percent = null;
                  }

                  // An unknown container gives null, and the keyframes fall back to endY.
                  if (percent == null) {
                    position = keyframes.endY;
                  } else {
                    position = (percent - keyframes.startX) * keyframes.startY;
                  }
                }

                double[] values = keyframes.valuesAt(position);
                // Factor is sampled scale over base scale, e.g. sampled 1.5 over base 1.0 gives
                // 1.5.
                scaleFactor = new Pair(values[0] / baseX, values[1] / baseY);
              } else {
                scaleFactor = new Pair(one, one);
              }

              double scaleX = ((Number)scaleFactor.first).doubleValue();
              double scaleY = ((Number)scaleFactor.second).doubleValue();
              // The pivot comes from the input frame, not the running left and top, so every
              // element scales about points fixed to the input frame.
              double pivotX = (double)frame.left + ((Number)itemOffset.first).floatValue();
              double pivotY = ((Number)itemOffset.second).floatValue() + (double)frame.top;
              // Scaling about the pivot: left 10, pivot 20 and scale 2 give (10 − 20) × 2 + 20 =
              // 0.
              left = (left - pivotX) * scaleX + pivotX;
              top = (top - pivotY) * scaleY + pivotY;
              width *= scaleX;
              height *= scaleY;
              ratio *= Math.min(scaleX, scaleY);
            }

            Double zero = 0.0;
            Pair origin = config.origin;
            Pair anchorDelta = null;
            // With a scroll origin and an anchor, the element shifts on one axis by origin minus
            // anchor offset; otherwise the shift is zero.
            if (origin != null) {
              Anchor anchor = state.anchor;
              if (anchor != null) {
                if (anchor.vertical) {
                  anchorDelta = new Pair(zero, ((Number)origin.second).doubleValue() - anchor.verticalOffset);
                } else {
                  anchorDelta = new Pair(((Number)origin.first).doubleValue() - anchor.horizontalOffset, zero);
                }
              }
            }

            if (anchorDelta == null) {
              anchorDelta = new Pair(zero, zero);
            }

            double translateX = ((Number)anchorDelta.first).doubleValue();
            double translateY = ((Number)anchorDelta.second).doubleValue();
            Pair translateTrack = state.translateTrack;
            Pair translation;
            // A translate track adds its sampled value less its base offset to the anchor shift;
            // e.g. sampled (30, 0) with base (10, 0) adds 20 on x.
            if (translateTrack == null) {
              translation = new Pair(translateX, translateY);
            } else {
              double[] baseOffset = (double[])translateTrack.first;
              Keyframes keyframes = (Keyframes)translateTrack.second;
              KeyframeSet keyframeSet = keyframes.keyframeSet;
              double position;
              if (keyframeSet == null) {
                position = (config.range - keyframes.startX) * keyframes.startY;
              } else {
                Double percent = null;
                Double value = (Double)config.computeBlock.invoke(keyframeSet);
                if (value != null) {
                  double min = keyframeSet.min;
                  percent = (value.doubleValue() - min) / (keyframeSet.max - min) * 100.0;
                }

                if (percent == null) {
                  position = keyframes.endY;
                } else {
                  position = (percent - keyframes.startX) * keyframes.startY;
                }
              }

              double[] values = keyframes.valuesAt(position);
              translation = new Pair(values[0] - baseOffset[0] + translateX, values[1] - baseOffset[1] + translateY);
            }

            // Translations add up across the elements on the path.
            left += ((Number)translation.first).doubleValue();
            top += ((Number)translation.second).doubleValue();
          }
        }

        // Returns the input instance when nothing moved or resized, otherwise a new frame with
        // radii scaled by ratio.
        return left != frame.left || top != frame.top || width != frame.width || height != frame.height ? new FloatRect((float)left, (float)top, (float)width, (float)height, frame.radii.times((float)ratio)) : frame;
      }
    }
  }

  // Multiplies the scroll-driven opacity of every element on the scroll path.
  public final double computeProgress(List scrollPath) {
    double progress = 1.0;
    ScrollConfig config = this.scrollConfig;
    // Without scrollConfig, opacity tracks are ignored.
    if (config == null) {
      return 1.0;
    }

    for (String id : (List<String>)scrollPath) {
      ElementState state = (ElementState)this.elementStates.get(id);
      if (state != null) {
        Pair opacityTrack = state.opacityTrack;
        Double opacity = null;
        if (opacityTrack != null) {
          Keyframes opacityKeyframe = (Keyframes)opacityTrack.second;
          KeyframeSet anim = opacityKeyframe.keyframeSet;
          double progressRatio;
          if (anim == null) {
            // Same position rule as the scale and translate tracks in applyScrollOffset.
            progressRatio = (config.range - opacityKeyframe.startX) * opacityKeyframe.startY;
          } else {
            Double percent = null;
            Double value = (Double)config.computeBlock.invoke(anim);
            if (value != null) {
              double min = anim.min;
              percent = (value.doubleValue() - min) / (anim.max - min) * 100.0;
            }

            if (percent == null) {
              progressRatio = opacityKeyframe.endY;
            } else {
              progressRatio = (percent - opacityKeyframe.startX) * opacityKeyframe.startY;
            }
          }

          // Only the first sampled value is used, clamped to 0..1 before multiplying; e.g. 0.5 and
          // 0.4 on two elements give 0.2.
          opacity = LayoutUtils.coerceDouble(opacityKeyframe.valuesAt(progressRatio)[0], 0.0, 1.0);
        }

        if (opacity != null) {
          progress *= opacity.doubleValue();
        }
      }
    }

    // An empty path, or one with no opacity tracks, yields 1.
    return progress;
  }

  /**
   * Runs a request through offsetFrame, applyScrollOffset and applyStickiness, and pairs the
   * result with the output bounds of the sticky containers on its scroll path.
   */
  public final LayoutResult computeOutput(LayoutRequest request) {
    FloatRect offsetFrame = this.offsetFrame(request.rect, request.anchor);
    Bounds sticky = this.applyStickiness(this.applyScrollOffset(offsetFrame, request.motionPath, request.offsets), request.scrollPath, request.space);
    ArrayList stickyContainers = this.computeStickyRects(request.scrollPath);
    return new LayoutResult(sticky, stickyContainers);
  }

  /**
   * Compensates the frame for sticky containers on the id path, then converts page units to output
   * bounds.
   */
  public final Bounds applyStickiness(FloatRect itemFrame, List ids, CoordinateSpace space) {
    // Only document-space frames subtract the insets; frames in any other space keep the origin.
    boolean isDocument = space == CoordinateSpace.DOCUMENT;
    // compensateScroll gets a method reference bound to this instance as its callback.
    itemFrame = this.layoutItems.compensateScroll(itemFrame, ids, new MethodRef(1, this, ScrollLayout.class, "stuck", "stuck(Lio/ionic/libs/ionnativeislandslib/NIScrollContainer;)Lkotlin/Pair;", 0, (byte)5));
    float x = isDocument ? this.leftInset : 0.0F;
    float y = isDocument ? this.topInset : 0.0F;
    // e.g. left 100 at scale 2 with leftInset 50 gives 150.
    float left = itemFrame.left * this.scale - x;
    float top = itemFrame.top * this.scale - y;
    float bottom = (itemFrame.top + itemFrame.height) * this.scale - y;
    float right = (itemFrame.left + itemFrame.width) * this.scale - x;
    // Radii are fitted to the unscaled size first, then scaled with the frame.
    return new Bounds(left, top, right, bottom, itemFrame.radii.fitTo(itemFrame.width, itemFrame.height).times(this.scale));
  }

  /**
   * Output bounds for each container layoutNodes returns for the path, in the same order.
   */
  public final ArrayList computeStickyRects(List ids) {
    ArrayList containers = this.layoutItems.layoutNodes(ids, new MethodRef(1, this, ScrollLayout.class, "stuck", "stuck(Lio/ionic/libs/ionnativeislandslib/NIScrollContainer;)Lkotlin/Pair;", 0, (byte)6));
    ArrayList rects = new ArrayList<>(CollectionUtils.sizeOf(containers));
    int size = containers.size();
    int i = 0;

    while(i < size) {
      Object item = containers.get(i);
      i++;
      NIScrollContainer container = (NIScrollContainer)item;
      // Each container's rect first goes through that container's own motion path and origins.
      FloatRect requestedRect = this.applyScrollOffset(container.rect, container.motionPath, container.motionOrigins);
      container = NIScrollContainer.copy(container, requestedRect, 0.0F, 0.0F, 4093);
      boolean isViewport = container.coordinateSpace == CoordinateSpace.VIEWPORT;
      FloatRect rect = container.rect;
      // Here viewport containers keep the origin and every other space subtracts the insets.
      float x = isViewport ? 0.0F : this.leftInset;
      float y = isViewport ? 0.0F : this.topInset;
      float left = rect.left * this.scale - x;
      float top = rect.top * this.scale - y;
      float bottom = (rect.top + rect.height) * this.scale - y;
      float right = (rect.left + rect.width) * this.scale - x;
      rects.add(new Bounds(left, top, right, bottom, rect.radii.fitTo(rect.width, rect.height).times(this.scale)));
    }

    return rects;
  }

  /**
   * Page-space frame of the referenced container, moved by its interpolator's displacement at the
   * container's current offsets; an unknown id gives the viewport itself in page units.
   */
  public final FloatRect getItemFrame(ItemRef ref) {
    NIScrollContainer container = this.layoutItems.find(ref.id);
    FloatRect frame;
    if (container != null) {
      float offsetY = container.offsetY;
      float offsetX = container.offsetX;
      Interpolator interpolation = container.linear;
      FloatRect rect = container.rect;
      float left = interpolation.displacementX(offsetX, offsetY) + rect.left;
      frame = FloatRect.withPosition(rect, left, interpolation.displacementY(offsetX, offsetY) + rect.top);
    } else {
      float s = this.scale;
      // e.g. width 800 at scale 2 gives 400 page units; radii are zero.
      frame = new FloatRect(this.leftInset / s, this.topInset / s, this.width / s, this.height / s, CornerRadii.ZERO);
    }

    return frame;
  }

  /**
   * Shifts the frame by the offset the reference computes from its target's frame; a null
   * reference returns the frame unchanged.
   */
  public final FloatRect offsetFrame(FloatRect frame, ItemRef itemRef) {
    if (itemRef == null) {
      return frame;
    } else {
      Pair offset = itemRef.offsetFor(this.getItemFrame(itemRef));
      return FloatRect.withPosition(frame, frame.left + ((Number)offset.first).floatValue(), frame.top + ((Number)offset.second).floatValue());
    }
  }

  /**
   * The same offset offsetFrame would add for a container's sticky reference, or (0, 0) when it
   * has none.
   */
  public final Pair getItemOffset(NIScrollContainer container) {
    Float zero = 0.0F;
    ItemRef sticky = container.sticky;
    return sticky != null ? sticky.offsetFor(this.getItemFrame(sticky)) : new Pair(zero, zero);
  }

  // The current scroll offset (page units) of a scroll timeline's container along its axis: the
  // page's own scroll when it names no container, null when the container is unknown.
  public final Double scrollOffset(KeyframeSet timeline) {
    if (timeline.containerId == null) {
      // e.g. topInset 300 at scale 2 gives 150.
      return (double)((timeline.vertical ? this.topInset : this.leftInset) / this.scale);
    }
    NIScrollContainer container = this.layoutItems.find(timeline.containerId);
    // Container offsets are returned as stored, with no division by scale.
    return container == null ? null : (double)(timeline.vertical ? container.offsetY : container.offsetX);
  }
}
