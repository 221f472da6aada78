/*
 * Fills the paths of later sibling parts with a linear or radial gradient shader, whose end
 * points, color stops and opacity come from keyframe animations registered on the owning layer.
 * arrange collects the PathProvider siblings, and draw and getBounds merge their paths under the
 * parent matrix on each call. Shaders are cached per quantized animation progress, so frames whose
 * rounded progress matches reuse one shader. addValueCallback swaps in callback-driven animations
 * for opacity, color filter, colors, blur and shadow, and any value change invalidates
 * lottieDrawable.
 */
package app.card;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

public class GradientFillContent implements DrawableContent, BaseKeyframeAnimation2.ValueListener, ListenerTarget
{

	/**
	 * Shader caches keyed by computeCacheHash widened to long; the shown code empties them only in
	 * the color branch of addValueCallback.
	 */
	private final LongKeyMap<LinearGradient> linearGradientCache = new LongKeyMap<>();
	private final LongKeyMap<RadialGradient> radialGradientCache = new LongKeyMap<>();
	private final Path gradientPath = new Path();
	private final Paint gradientPaint = new CompatPaint(1);
	private final RectF gradientBounds = new RectF();
	/**
	 * Filled by arrange; draw and getBounds read it in list order to rebuild gradientPath.
	 */
	private final List<PathProvider> pathContents = new ArrayList<>();
	private final BaseLayer layer;
	private final GradientType gradientType;
	private final com.airbnb.lottie.f lottieDrawable;
	private final BaseKeyframeAnimation2<Integer, Integer> opacityAnimation;
	private final BaseKeyframeAnimation2<GradientColors, GradientColors> colorStopsAnimation;
	private final BaseKeyframeAnimation2<PointF, PointF> startPointAnimation;
	private final BaseKeyframeAnimation2<PointF, PointF> endPointAnimation;
	private final String name;
	/**
	 * Rounding steps per unit of progress for computeCacheHash: the value of
	 * lottieDrawable.p().d() divided by 32 and truncated, so 100 gives 3, and anything below 32
	 * gives 0, which makes every hash 17 and leaves one shader per cache.
	 */
	private final int cacheSteps;
	private BaseKeyframeAnimation2<ColorFilter, ColorFilter> colorFilterAnimation;
	private BaseKeyframeAnimation2<Float, Float> blurAnimation;
	/**
	 * Blur radius used on the previous draw; a new BlurMaskFilter is built only when the radius
	 * differs from it.
	 */
	float previousBlurRadius = 0f;

	/**
	 * Set only through addValueCallback; when present, its Integer array replaces the gradient's
	 * colors in resolveColors.
	 */
	private StaticKeyframeAnimation colorCallbackAnimation;

	private final boolean hidden;

	private DropShadowAnimation shadowContent;

	public GradientFillContent(com.airbnb.lottie.f lottieDrawable, BaseLayer layer, GradientFillModel fillContent)
	{
		this.layer = layer;
		name = fillContent.getName();
		hidden = fillContent.isHidden();
		this.lottieDrawable = lottieDrawable;
		gradientType = fillContent.getGradientType();
		gradientPath.setFillType(fillContent.getFillType());

		cacheSteps = (int) (lottieDrawable.p().d() / 32f);
		// Each animation is wired the same way: this as update listener, so a change reaches
		// onValueChanged, then addAnimation on the layer.
		colorStopsAnimation = fillContent.getGradientColor().createAnimation();
		colorStopsAnimation.addUpdateListener(this);
		layer.addAnimation(colorStopsAnimation);
		opacityAnimation = fillContent.getOpacity().createAnimation();
		opacityAnimation.addUpdateListener(this);
		layer.addAnimation(opacityAnimation);
		startPointAnimation = fillContent.getStartPoint().createAnimation();
		startPointAnimation.addUpdateListener(this);
		layer.addAnimation(startPointAnimation);
		endPointAnimation = fillContent.getEndPoint().createAnimation();
		endPointAnimation.addUpdateListener(this);
		layer.addAnimation(endPointAnimation);

		// Blur and drop shadow are set up only when the layer carries those effects; otherwise
		// they stay null and draw skips them, though a blur callback can still create
		// blurAnimation later.
		if (layer.getBlurEffect() != null)
		{
			blurAnimation = layer.getBlurEffect().getBlurriness().createAnimation();
			blurAnimation.addUpdateListener(this);
			layer.addAnimation(blurAnimation);
		}
		if (layer.getDropShadowEffect() != null)
		{
			shadowContent = new DropShadowAnimation(this, layer, layer.getDropShadowEffect());
		}
	}

	/**
	 * Returns colors unchanged unless a color callback is set. With equal lengths, the callback
	 * values are written into the passed array itself; with a different length, a new array of the
	 * callback's length is built and returned.
	 */
	private int[] resolveColors(int[] colors)
	{
		if (colorCallbackAnimation != null)
		{
			Integer[] callbackAnimColors = (Integer[]) colorCallbackAnimation.getValue();

			if (colors.length == callbackAnimColors.length)
			{
				for (int i = 0; i < colors.length; i++)
				{
					colors[i] = callbackAnimColors[i];
				}
			}
			else
			{
				colors = new int[callbackAnimColors.length];
				for (int i = 0; i < callbackAnimColors.length; i++)
				{
					colors[i] = callbackAnimColors[i];
				}
			}
		}
		return colors;
	}

	/**
	 * Rounds the progress of the start, end and color animations to whole steps of cacheSteps and
	 * multiplies the non-zero ones into the hash. With cacheSteps 3, start 0.5, end 0 and color
	 * 1.0 the rounds are 2, 0 and 3; the zero is skipped, 17*31*2 = 1054, then 1054*31*3 = 98022.
	 * All-zero rounds leave 17, and large products wrap as Java int arithmetic does.
	 */
	private int computeCacheHash()
	{
		int startPointProgress = Math.round(startPointAnimation.getProgress() * cacheSteps);
		int endPointProgress = Math.round(endPointAnimation.getProgress() * cacheSteps);
		int colorProgress = Math.round(colorStopsAnimation.getProgress() * cacheSteps);
		int hash = 17;
		if (startPointProgress != 0)
		{
			hash = hash * 31 * startPointProgress;
		}
		if (endPointProgress != 0)
		{
			hash = hash * 31 * endPointProgress;
		}
		if (colorProgress != 0)
		{
			hash = hash * 31 * colorProgress;
		}
		return hash;
	}

	/**
	 * Returns the cached shader for the current hash, or builds one from the current points and
	 * color stops with CLAMP tiling and stores it under that hash. Its coordinates are the raw
	 * animated points; draw maps them later through setLocalMatrix.
	 */
	private LinearGradient createLinearGradient()
	{
		int hash = computeCacheHash();
		long hashLong = (long) hash;
		LinearGradient gradient = linearGradientCache.get( hashLong );
		if (gradient != null)
		{
			return gradient;
		}

		PointF startPoint = startPointAnimation.getValue();
		PointF endPoint = endPointAnimation.getValue();
		GradientColors gradientColors = colorStopsAnimation.getValue();
		int[] colors = resolveColors(gradientColors.getColors());
		float[] positions = gradientColors.getPositions();

		gradient =
				new LinearGradient(
						startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, positions, Shader.TileMode.CLAMP);

		linearGradientCache.put( hashLong, gradient );
		return gradient;
	}

	/**
	 * Same cache lookup as createLinearGradient, but centered on the start point with a radius
	 * equal to its distance from the end point: start (0,0) and end (3,4) give radius 5.
	 */
	private RadialGradient createRadialGradient()
	{
		int hash = computeCacheHash();
		long hashLong = (long) hash;

		RadialGradient gradient = radialGradientCache.get(hashLong );
		if (gradient != null)
		{
			return gradient;
		}

		PointF startPoint = startPointAnimation.getValue();
		PointF endPoint = endPointAnimation.getValue();
		GradientColors gradientColors = colorStopsAnimation.getValue();
		int[] colors = resolveColors(gradientColors.getColors());
		float[] positions = gradientColors.getPositions();

		float x0 = startPoint.x;
		float y0 = startPoint.y;
		float x1 = endPoint.x;
		float y1 = endPoint.y;

		float r = (float) Math.hypot(x1 - x0, y1 - y0);
		// Prevent crash if the radius of the gradient is 0.
		r = r <= 0 ? 0.001f : r;

		gradient = new RadialGradient(x0, y0, r, colors, positions, Shader.TileMode.CLAMP);
		radialGradientCache.put(hashLong, gradient);
		return gradient;
	}

	@Override
	public String getLabel()
	{
		return name;
	}

	@Override
	public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyPadding)
	{
		// Rebuilds the shared gradientPath from every collected path mapped through parentMatrix,
		// so the bounds are in the parent's space.
		gradientPath.reset();

		for (int i = 0; i < pathContents.size(); i++)
		{
			gradientPath.addPath(pathContents.get(i).getPath(), parentMatrix);
		}

		gradientPath.computeBounds(outBounds, false);
		// Pad the bounds by one pixel on each side
		outBounds.set(outBounds.left - 1, outBounds.top - 1, outBounds.right + 1, outBounds.bottom + 1);
	}

	@Override
	public void onValueChanged()
	{
		// Reached from every animation registered with this listener; asks lottieDrawable to
		// redraw.
		lottieDrawable.invalidateSelf();
	}

	@Override
	public void arrange(List<CardPart> contentsBefore, List<CardPart> contentsAfter)
	{
		// Only contentsAfter is scanned, and only PathProvider entries are kept, in order; each
		// call appends, and until it runs draw and getBounds have no paths.
		for (int i = 0; i < contentsAfter.size(); i++)
		{
			CardPart content = contentsAfter.get(i);
			if (content instanceof PathProvider)
			{
				pathContents.add((PathProvider) content);
			}
		}
	}

	@Override
	public void resolveKeyPath(
			KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath)
	{
		MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
	}

	@Override
	public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha)
	{
		// Returns before any paint state is touched.
		if (hidden)
		{
			return;
		}

		com.airbnb.lottie.c.a("GradientFillContent#draw");
		// Rebuilt on each draw from the collected parts' current paths under this draw's
		// parentMatrix.
		gradientPath.reset();
		for (int i = 0; i < pathContents.size(); i++)
		{
			gradientPath.addPath(pathContents.get(i).getPath(), parentMatrix);
		}
		gradientPath.computeBounds(gradientBounds, false);

		// Any type other than LINEAR takes the radial branch.
		Shader localGradient =
				gradientType == GradientType.LINEAR ? createLinearGradient() : createRadialGradient();

		// Set on every draw because a cached shader may last have been used with another matrix;
		// it maps the gradient by the same transform as the path.
		localGradient.setLocalMatrix(parentMatrix);
		gradientPaint.setShader(localGradient);

		BaseKeyframeAnimation2<ColorFilter, ColorFilter> colorFilterAnimation = this.colorFilterAnimation;
		// With no filter animation the paint keeps its current filter; addValueCallback clears it
		// when that callback is removed.
		if (colorFilterAnimation != null)
		{
			gradientPaint.setColorFilter(colorFilterAnimation.getValue());
		}

		if (blurAnimation != null)
		{
			float blurRadius = blurAnimation.getValue();
			if (blurRadius == 0f) // Prevent crash if the blur radius is 0.
			{
				gradientPaint.setMaskFilter(null);
			}
			else if (blurRadius != previousBlurRadius)
			{

				// Only a radius different from the last draw builds a new filter; an unchanged
				// radius keeps the paint's existing one.
				BlurMaskFilter convertedBlurMaskFilter = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL);
				gradientPaint.setMaskFilter(convertedBlurMaskFilter);
			}
			// Recorded even when 0, so going from 5 to 0 and back to 5 builds a fresh filter.
			previousBlurRadius = blurRadius;
		}

		DropShadowAnimation shadowContent = this.shadowContent;
		if (shadowContent != null)
		{
			shadowContent.applyTo(gradientPaint);
		}

		// Combines parent alpha and percent opacity: parentAlpha 128 and opacity 50 give
		// 128/255*50/100*255 = 64, then clamped to 0..255.
		int alpha =
				(int)
						((parentAlpha / 255f
								* opacityAnimation.getValue()
								/ 100f)
								* 255);
		gradientPaint.setAlpha(MiscUtils.clamp(alpha, 0, 255));
		canvas.drawPath(gradientPath, gradientPaint);
		com.airbnb.lottie.c.b("GradientFillContent#draw");
	}




	@Override
	public <T> void addValueCallback(T property, LottieValueCallback<T> callback)
	{
		// Keys are compared by identity; a key matching no branch, or a shadow key while
		// shadowContent is null, is ignored.
		if (property == com.airbnb.lottie.k.d )
		{
			// Opacity keeps its keyframe animation and only takes the callback.
			opacityAnimation.setValueCallback( (LottieValueCallback<Integer>) callback);

		}
		else if (property == com.airbnb.lottie.k.kk)
		{
			// The previous filter animation is removed from the layer before a new one is added or
			// the filter is cleared.
			if (colorFilterAnimation != null)
			{
				layer.removeAnimation(colorFilterAnimation);
			}
			if (callback == null)
			{
				colorFilterAnimation = null;
				gradientPaint.setColorFilter(null);
			}
			else
			{
				colorFilterAnimation = new StaticKeyframeAnimation((LottieValueCallback<ColorFilter>) callback);
				colorFilterAnimation.addUpdateListener(this);
				layer.addAnimation(colorFilterAnimation);
			}
		}
		else if ( property == com.airbnb.lottie.k.ll)
		{

			if (colorCallbackAnimation != null)
			{
				layer.removeAnimation(colorCallbackAnimation);
			}
			if (callback == null)
			{
				colorCallbackAnimation = null;
				// Both caches are cleared whether the callback is set or removed, because cached
				// shaders hold colors from the old source and the hash does not depend on the
				// callback.
				linearGradientCache.clear();
				radialGradientCache.clear();
			}
			else
			{

				linearGradientCache.clear();
				radialGradientCache.clear();


				colorCallbackAnimation = new StaticKeyframeAnimation(callback);
				colorCallbackAnimation.addUpdateListener(this);
				layer.addAnimation(colorCallbackAnimation);
			}
		}
		else if (property == com.airbnb.lottie.k.j )
		{
			if (blurAnimation == null)
			{
				// The first blur callback creates a static animation even without a layer blur
				// effect; later ones only replace its callback.
				blurAnimation = new StaticKeyframeAnimation(callback);
				blurAnimation.addUpdateListener(this);
				layer.addAnimation(blurAnimation);
			}
			else
			{
				blurAnimation.setValueCallback( (LottieValueCallback<Float>) callback);
			}
		}
		else if (property == com.airbnb.lottie.k.e && shadowContent != null)
		{
			shadowContent.setColorCallback((LottieValueCallback<Integer>) callback);
		}
		else if (property == com.airbnb.lottie.k.gg && shadowContent != null)
		{
			shadowContent.setOpacityCallback( (LottieValueCallback<Float>) callback);
		}
		else if (property == com.airbnb.lottie.k.hh && shadowContent != null)
		{
			shadowContent.setDirectionCallback( (LottieValueCallback<Float>) callback);
		}
		else if (property == com.airbnb.lottie.k.ii && shadowContent != null)
		{
			shadowContent.setDistanceCallback( (LottieValueCallback<Float>) callback);
		}
		else if (property == com.airbnb.lottie.k.jj && shadowContent != null)
		{
			shadowContent.setRadiusCallback( (LottieValueCallback<Float>) callback);
		}
	}
}
