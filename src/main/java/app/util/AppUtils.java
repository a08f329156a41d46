/*
 * Collects static helpers used across the app: fragment transition animations picked by device
 * type, view visibility, bitmap scaling, reading and decrypting a zipped manifest, job and
 * thread-context helpers, type-reference nullability transforms, and opening reflective members
 * for access. The type helpers call each other: toDefinitelyNotNull and toDefinitelyNotNullSimple
 * fall back to intersectNotNullTypes, which in turn calls toDefinitelyNotNull on each nullable
 * supertype of an intersection. The singleton instance also acts as a value provider, returning a
 * long flag narrowed to int. Apart from that singleton the class keeps no state.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.evsanor.kioskoymas.android.hc.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CancellationException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import callables.CallableRef;
import callables.FunctionRef;
import callables.MutablePropertyRef;
import callables.PropertyRef;
import callers.Caller;
import callimpl.CallableImpl;
import callimpl.CallableImpls;
import collections.CollectionHelpers;
import contexts.ContextRef;
import contexts.ContinuationRef;
import crypto.ManifestCipher;
import device.DeviceUtils;
import flags.LongFlagSource;
import frames.FrameContinuation;
import functions.BinaryFunction;
import jobs.CompletableJobHandle;
import jobs.JobHandle;
import jobs.JobHandleImpl;
import logging.Logger2;
import runtime.FunctionArity;
import runtime.ParameterChecks;
import storage.LazyValue;
import support.ObjectSource;
import suspension.SuspendMarker;
import threading.ThreadContexts;
import typeutil.TextUtils2;
import types.AbbreviatedTypeRef;
import types.DefinitelyNotNullRef;
import types.IntersectionConstructorRef;
import types.SimpleTypeRef;
import types.TypeChecks;
import types.TypeConstructorRef;
import types.TypeRef;
import types.UnwrappedTypeRef;

public final class AppUtils implements ValueProvider, ObjectSource {
    /**
     * Shared instance used where a ValueProvider or ObjectSource is needed; the class has no other
     * fields.
     */
    public static final AppUtils instance  = new AppUtils();
    
    /**
     * Tablets get the scale-and-fade pair, every other device the slide-down pair; the same
     * transaction is returned so calls can be chained.
     */
    public static final FragmentTransaction applyPresentationAnimation(FragmentTransaction applyPresentationAnimations) {
        ParameterChecks.checkParameter(applyPresentationAnimations, "<this>");
        if (DeviceUtils.isTablet()) {
            applyPresentationAnimations.setCustomAnimations(R.anim.scale_fade_in, R.anim.scale_fade_out);
        } else {
            applySlideDownAnimation(applyPresentationAnimations);
        }
        
        return applyPresentationAnimations;
    }
    
    /**
     * Sets the slide-down enter and exit animations in place; also used as the non-tablet branch
     * of applyPresentationAnimation.
     */
    public static final FragmentTransaction applySlideDownAnimation(FragmentTransaction applySlideDownAnimation) {
        ParameterChecks.checkParameter(applySlideDownAnimation, "<this>");
        applySlideDownAnimation.setCustomAnimations(R.anim.slide_down_in, R.anim.slide_down_out);
        
        return applySlideDownAnimation;
    }
	
	/**
	 * Tries three routes in order: the definitely-not-null factory, which can decline by returning
	 * null; an intersection rebuilt with non-null supertypes; and finally a plain non-nullable
	 * copy of the type.
	 */
	public static final UnwrappedTypeRef toDefinitelyNotNull(UnwrappedTypeRef definitelyNotNull, boolean makesSenseToBeDefinitelyNotNull) {
        ParameterChecks.checkParameter(definitelyNotNull, "<this>");
        UnwrappedTypeRef result = DefinitelyNotNullRef.factory.make(definitelyNotNull, makesSenseToBeDefinitelyNotNull);
        
        // A null from the factory means no wrapper was built, so the fallbacks run.
        if (result == null) {
            final SimpleTypeRef intersectNotNullTypes = intersectNotNullTypes(definitelyNotNull);
            
            if (intersectNotNullTypes != null) {
                result = (UnwrappedTypeRef)intersectNotNullTypes;
            }
            else {
                // Reached when the type is not an intersection or none of its supertypes was
                // nullable, so nullability is simply dropped.
                result = definitelyNotNull.makeNullableAs(false);
            }
        }
        
        return result;
    }
    
    /**
     * Same three-step fallback as toDefinitelyNotNull, but keeps the SimpleTypeRef type and uses
     * withNullability for the last step.
     */
    public static final SimpleTypeRef toDefinitelyNotNullSimple(SimpleTypeRef definitelyNotNullType, boolean makesSenseToBeDefinitelyNotNull) {
        ParameterChecks.checkParameter(definitelyNotNullType, "<this>");
        SimpleTypeRef result = DefinitelyNotNullRef.factory.makeSimple(definitelyNotNullType, makesSenseToBeDefinitelyNotNull);
        if (result == null) {
            final SimpleTypeRef intersectNotNullTypes = intersectNotNullTypes(definitelyNotNullType);
            
            if (intersectNotNullTypes != null) {
                result = intersectNotNullTypes;
            }
            else {
                result = definitelyNotNullType.withNullability(false);
            }
        }
        
        return result;
    }
    
    /**
     * Reads the zip entry named manifest, skips its first line and decrypts the second line with a
     * ManifestCipher keyed from two substrings of that same line. Returns null when the zip or the
     * entry is missing. Errors while reading or decrypting are logged instead of rethrown; a
     * missing second line, or one shorter than 18 characters, makes substring throw and ends up in
     * that path.
     */
    public static byte[] readManifestBytes(ZipFile zf) {
        BufferedReader reader = null;
        if (zf == null) {
            return null;
        }
        ZipEntry entry = zf.getEntry("manifest");
        if (entry == null) {
            return null;
        }
        try {
            byte[]          bytes = null;
            // InputStreamReader without a charset argument decodes with the platform default
            // charset.
            BufferedReader  manifestReader = new BufferedReader(new InputStreamReader(zf.getInputStream(entry)));
            reader = manifestReader;
            
            try {
                // The first line is read and discarded.
                manifestReader.readLine();
                
                String manifest = manifestReader.readLine();
                
                // The key is cut from fixed positions of the second line
                String keyPart1 = manifest.substring(3,5);
                String keyFirstPart = keyPart1;
                
                String keySecondPart = manifest.substring(12, 18);
                // The key is the 2 characters at indexes 3 to 4 followed by the 6 at indexes 12 to
                // 17, so 8 characters in all.
                ManifestCipher decrypter = new ManifestCipher((keyFirstPart + keySecondPart).getBytes());
                
                // The output buffer is sized to the line's character count, which equals its byte
                // count only for single-byte text.
                bytes = new byte[manifest.length()];
                decrypter.process(manifest.getBytes(), 0, bytes, bytes.length);
                reader = manifestReader;
            } catch (Exception e) {
                reader = manifestReader;
                Logger2.log(e);
                if (reader == null) {
                    return null;
                }
                try {
                    reader.close();
                } catch (IOException ioe) {
                    Logger2.log(ioe);
                }
                return bytes;
            }
            
            return bytes;
        } catch (Exception e2) {
            Logger2.log(e2);
            if (reader == null) {
                return null;
            }
            try {
                reader.close();
                return null;
            }catch (IOException ioe) {
                Logger2.log(ioe);
                return null;
            }
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ioe2) {
                    Logger2.log(ioe2);
                }
            }
        }
    }
    
    /**
     * Maps the whole bitmap rectangle into a maxWidth by maxHeight box with CENTER, which keeps
     * the aspect ratio; for example 400x200 into 100x100 scales by 0.25 and gives 100x50. Height
     * comes before width in the parameters. createBitmap applies the matrix with filtering turned
     * on.
     */
    public static final Bitmap scaleBitmapToFit(Bitmap $this$scaleBitmapToFit, int maxHeight, int maxWidth) {
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0.0f, 0.0f, $this$scaleBitmapToFit.getWidth(), $this$scaleBitmapToFit.getHeight()), new RectF(0.0f, 0.0f, maxWidth, maxHeight), Matrix.ScaleToFit.CENTER);
        
        return Bitmap.createBitmap($this$scaleBitmapToFit, 0, 0, $this$scaleBitmapToFit.getWidth(), $this$scaleBitmapToFit.getHeight(), matrix, true);
    }
	
	/**
	 * Returns null unless the type's constructor is an intersection with at least one nullable
	 * supertype. Otherwise it rebuilds the intersection with each nullable supertype, and a
	 * nullable alternative, passed through toDefinitelyNotNull, then creates a type from it; for
	 * example A? and B gives A and B, while A and B alone gives null.
	 */
	public static final SimpleTypeRef intersectNotNullTypes(final TypeRef type) {
        final TypeConstructorRef constructor = type.getConstructor();
        Object candidate = null ;
		
		if (constructor instanceof IntersectionConstructorRef) {
            candidate = constructor;
        }
		
		// Casting null gives null, so a constructor that is not an intersection leaves at the next
		// check.
		final IntersectionConstructorRef intersection = (IntersectionConstructorRef)candidate;
        if (intersection == null) {
            return null;
        }
        
        final Iterable supertypes = intersection.supertypes;
        final ArrayList list = new ArrayList<>(CollectionHelpers.sizeOrDefault(supertypes, 10));
        final Iterator iterator = supertypes.iterator();
        boolean changed = false;
        
		while (iterator.hasNext()) {
            TypeRef next = (TypeRef)iterator.next();
            if (TypeChecks.isNullable(next)) {
                changed = true;
                next = toDefinitelyNotNull(next.unwrap(), false);
            }
            list.add(next);
        }
		
        // No supertype changed, and returning null lets the caller use its own fallback.
        if (!changed) {
            return null;
        }
        
        // The optional alternative gets the same treatment; a null alternative stays null.
        TypeRef alternative = intersection.alternative;
        if (alternative != null) {
            if (TypeChecks.isNullable(alternative)) {
                alternative = toDefinitelyNotNull(alternative.unwrap(), false);
            }
        }
        final IntersectionConstructorRef updated = new IntersectionConstructorRef(list).withAlternative(alternative);
        
		if (updated == null) {
            return null;
        }
        
        return updated.createType();
    }
	
	/**
	 * Error types come back unchanged; any other type is wrapped together with its abbreviation.
	 */
	public static final SimpleTypeRef makeAbbreviated(SimpleTypeRef simpleType, SimpleTypeRef abbreviatedType) {
        ParameterChecks.checkParameter(simpleType, "<this>");
        ParameterChecks.checkParameter(abbreviatedType, "abbreviatedType");
        
        if (TextUtils2.isErrorType(simpleType)) {
            return simpleType;
        }
		
        return new AbbreviatedTypeRef(simpleType, abbreviatedType);
    }

    /**
     * Switches the thread context for context and expect, runs block with value and a
     * FrameContinuation that wraps the caller's continuation, and restores the earlier thread
     * context in finally, so it is restored even when block throws. The block must take exactly
     * two arguments, which checkArity checks before the call. The block's result is returned as
     * is, suspension marker included.
     */
    public static final Object runInContext(ContextRef context, Object value, Object expect, BinaryFunction block, ContinuationRef continuation) {
        final Object updateThreadContext = ThreadContexts.update(context, expect);
        
		try {
            Object intrinsic = new FrameContinuation<>(continuation, context);
            FunctionArity.checkArity(block, 2);
            intrinsic = block.invoke(value, intrinsic);
            if (intrinsic == SuspendMarker.COROUTINE_SUSPENDED) {
                ParameterChecks.checkParameter(continuation, "frame");
            }
            return intrinsic;
        }
        finally {
            ThreadContexts.restore(context, updateThreadContext);
        }
    }

    /**
     * Calls setAccessible(true) on the reflective members behind a callable reference, chosen by
     * its kind: field, getter and setter for a mutable property; field and getter for a property;
     * the owning property's field plus the accessor method for a getter or setter; and for a
     * function its method, its default caller's member and a constructor member. The first
     * matching branch wins, so their order matters. Anything else throws
     * UnsupportedOperationException, and a null obj fails with NullPointerException while the
     * message is built.
     */
    public static final void makeAccessible(final CallableRef obj) {
        if (obj instanceof MutablePropertyRef) {
            PropertyRef property = ((PropertyRef)obj);
            final AccessibleObject field = ReflectionMembers.javaField(property);
            // Each lookup can return null, so every setAccessible call is guarded.
            if (field != null) {
                field.setAccessible(true);
            }
            final AccessibleObject method = ReflectionMembers.javaMethod(property.getGetter());
            if (method != null) {
                method.setAccessible(true);
            }
            final AccessibleObject method2 = ReflectionMembers.javaMethod(((MutablePropertyRef)obj).getSetter());
            if (method2 != null) {
                method2.setAccessible(true);
            }
            
            return;
        }
        if (obj instanceof PropertyRef) {
            final PropertyRef t = (PropertyRef)obj;
            final AccessibleObject field2 = ReflectionMembers.javaField(t);
            if (field2 != null) {
                field2.setAccessible(true);
            }
            final AccessibleObject method3 = ReflectionMembers.javaMethod(t.getGetter());
            if (method3 != null) {
                method3.setAccessible(true);
            }
            
            return;
        }
        if (obj instanceof PropertyRef.Getter) {
            final AccessibleObject field3 = ReflectionMembers.javaField(((PropertyRef.Getter)obj).property());
            if (field3 != null) {
                field3.setAccessible(true);
            }
            final AccessibleObject method4 = ReflectionMembers.javaMethod((FunctionRef)obj);
            if (method4 != null) {
                method4.setAccessible(true);
            }
            
            return;
        }
        if (obj instanceof MutablePropertyRef.Setter) {
            final AccessibleObject field4 = ReflectionMembers.javaField(((MutablePropertyRef.Setter)obj).mutableProperty());
            if (field4 != null) {
                field4.setAccessible(true);
            }
            final AccessibleObject method5 = ReflectionMembers.javaMethod((FunctionRef)obj);
            if (method5 != null) {
                method5.setAccessible(true);
            }
            
            return;
        }
        if (obj instanceof FunctionRef) {
            final FunctionRef function = (FunctionRef)obj;
            final AccessibleObject method6 = ReflectionMembers.javaMethod(function);
            if (method6 != null) {
                method6.setAccessible(true);
            }
            final CallableImpl impl = CallableImpls.asImpl(obj);
            Object defaultMember;
            if (impl != null) {
                final Caller defaultCaller = impl.defaultCaller();
                if (defaultCaller != null) {
                    defaultMember = defaultCaller.member();
                }
                else {
                    defaultMember = null;
                }
            }
            else {
                defaultMember = null;
            }
            Object accessible = defaultMember;
            // Only a member that is an AccessibleObject is opened; any other member kind is
            // ignored.
            if (!(defaultMember instanceof AccessibleObject)) {
                accessible = null;
            }
            final AccessibleObject accessibleObject = (AccessibleObject)accessible;
            if (accessibleObject != null) {
                accessibleObject.setAccessible(true);
            }
            final CallableImpl impl2 = CallableImpls.asImpl(function);
            Object member;
            if (impl2 != null) {
                final Caller caller = impl2.caller();
                if (caller != null) {
                    member = caller.member();
                }
                else {
                    member = null;
                }
            }
            else {
                member = null;
            }
            Object constructor;
            // From the main caller only a Constructor member is opened here.
            if (member instanceof Constructor) {
                constructor = member;
            }
            else {
                constructor = null;
            }
            final AccessibleObject accessibleObject2 = (AccessibleObject)constructor;
            if (accessibleObject2 != null) {
                accessibleObject2.setAccessible(true);
            }
            return;
        }
        throw new UnsupportedOperationException("Unknown callable: " + obj + " (" + obj.getClass() + ")");
    }

    @Override
    public Object provide() {
        ConfigDefaults defaults = ConfigRegistry.defaults;
        return (int) LongFlagSource.instance.flags().longValue();
    }
	
	/**
	 * property is only null-checked; the result is just the value of block.
	 */
	public static final Object invokeWith(final LazyValue block, final PropertyRef property) {
        ParameterChecks.checkParameter(block, "<this>");
        ParameterChecks.checkParameter(property, "p");
        return block.invoke();
    }
	
	public static CompletableJobHandle createJob() {
        return new JobHandleImpl((JobHandle)null);
    }
	
	/**
	 * Looks up the job stored under JobHandle.Key in the context; a context without a job is left
	 * untouched.
	 */
	public static final void cancelJobInContext(ContextRef context, CancellationException cause) {
        int marker = JobHandle.MARKER;
        final JobHandle job = (JobHandle)context.get(JobHandle.Key.instance);
        if (job != null) {
            job.cancel(cause);
        }
    }
	
	/**
	 * Throws the job's own cancellation exception once it is no longer active; an active job
	 * returns silently.
	 */
	public static final void ensureCompleted(final JobHandle obj) {
        if (!obj.isActive()) {
            throw obj.cancellationException();
        }
    }
	
	/**
	 * Uses the same lookup as cancelJobInContext, so a context without a job never throws.
	 */
	public static final void ensureCompletedInContext(ContextRef context) {
        int marker = JobHandle.MARKER;
        final JobHandle job = (JobHandle)context.get(JobHandle.Key.instance);
        if (job != null) {
            ensureCompleted(job);
        }
    }
	
	/**
	 * Sets the fade in and out animations and returns the transaction for chaining.
	 */
	public static final FragmentTransaction applyFadeAnimation(FragmentTransaction applyFadeAnimations) {
        ParameterChecks.checkParameter(applyFadeAnimations, "<this>");
        applyFadeAnimations.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        return applyFadeAnimations;
    }
	
	public static final void setVisibleOrGone(View setVisibleOrGone, boolean visible) {
        ParameterChecks.checkParameter(setVisibleOrGone, "<this>");
        // 0 and 8 are View.VISIBLE and View.GONE, so a hidden view also gives up its layout space.
        setVisibleOrGone.setVisibility((visible) ? 0 : 8);
    }
}
