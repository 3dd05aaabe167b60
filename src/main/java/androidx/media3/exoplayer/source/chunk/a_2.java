/*
 * One class that serves as several single-method media callbacks. Field b chooses the branch
 * wherever one interface method has two targets. It creates MediaParser-based progressive chunk
 * extractors, supplies extension extractor constructors, answers the ID3 frame predicate, and maps
 * a Track or CuesWithTiming object. Static helpers cast plain objects to Android ad-services
 * types, read a MediaParser track's format, and return two manager class objects. The kind given
 * to the constructor must match the interface method the caller uses.
 */
package androidx.media3.exoplayer.source.chunk;

import android.adservices.adselection.AdSelectionManager;
import android.adservices.adselection.AdSelectionOutcome;
import android.adservices.measurement.MeasurementManager;
import android.adservices.topics.EncryptedTopic;
import android.adservices.topics.Topic;
import android.adservices.topics.TopicsManager;
import android.media.MediaFormat;
import android.media.MediaParser;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.mp3.Mp3Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.mp4.Track;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.CuesWithTimingSubtitle;

import functions.ExtractorEvaluator;

import java.lang.reflect.Constructor;
import java.util.List;

public final class a_2 implements ChunkExtractor.Factory, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier,
        Id3Decoder.FramePredicate, ExtractorEvaluator {
    /**
     * Branch selector: 6 picks DefaultExtractorsFactory.b in getConstructor, 8 picks Id3Decoder.a
     * in evaluate, and 10 picks Mp4Extractor.a in apply. Every other value takes the other branch
     * of whichever method is called.
     */
    public final int b;

    public a_2(int kind) {
        this.b = kind;
    }

    /**
     * Cast helpers return their argument typed as the named ad-services class and throw
     * ClassCastException for any other object.
     */
    public static AdSelectionManager a(Object obj) {
        return (AdSelectionManager) obj;
    }

    public static AdSelectionOutcome b(Object obj) {
        return (AdSelectionOutcome) obj;
    }

    public static MeasurementManager c(Object obj) {
        return (MeasurementManager) obj;
    }

    public static EncryptedTopic d(Object obj) {
        return (EncryptedTopic) obj;
    }

    public static Topic e(Object obj) {
        return (Topic) obj;
    }

    public static TopicsManager f(Object obj) {
        return (TopicsManager) obj;
    }

    /**
     * Reads the public mediaFormat field of a MediaParser track.
     */
    public static MediaFormat g(MediaParser.TrackData data) {
        return data.mediaFormat;
    }

    /**
     * Returns the class object itself, not an instance of the manager.
     */
    public static Class h() {
        return MeasurementManager.class;
    }

    public static Class i() {
        return TopicsManager.class;
    }

    /**
     * Ignores b, so every instance builds extractors the same way and passes all six arguments
     * through unchanged.
     */
    @Override
    public final ChunkExtractor createProgressiveMediaExtractor(int primaryTrackType, Format primaryTrackFormat, boolean enableEventMessageTrack, List closedCaptionFormats, TrackOutput additionalEmsgTrackOutput, PlayerId playerId) {
        return MediaParserChunkExtractor.a(primaryTrackType, primaryTrackFormat, enableEventMessageTrack, closedCaptionFormats, additionalEmsgTrackOutput, playerId);
    }

    /**
     * The argument is cast to Track only for kind 10. Other kinds cast it to CuesWithTiming, so
     * passing a Track to an instance of kind 8 throws ClassCastException.
     */
    @Override
    public final Object apply(Object track) {
        switch (this.b) {
            case 10:
                return Mp4Extractor.a((Track) track);
            default:
                return CuesWithTimingSubtitle.a((CuesWithTiming) track);
        }
    }

    /**
     * Example: an instance built with kind 8 forwards all five values to Id3Decoder.a, while one
     * built with 6 or 10 forwards them to Mp3Extractor.b.
     */
    @Override
    public final boolean evaluate(int id3Major, int id3Revision, int tagFlags, int id3Size, int frameId0) {
        switch (this.b) {
            case 8:
                return Id3Decoder.a(id3Major, id3Revision, tagFlags, id3Size, frameId0);
            default:
                return Mp3Extractor.b(id3Major, id3Revision, tagFlags, id3Size, frameId0);
        }
    }

    /**
     * Kind 6 returns the constructor from DefaultExtractorsFactory.b, and any other kind returns
     * the one from DefaultExtractorsFactory.c.
     */
    @Override
    public final Constructor getConstructor() {
        switch (this.b) {
            case 6:
                return DefaultExtractorsFactory.b();
            default:
                return DefaultExtractorsFactory.c();
        }
    }
}
