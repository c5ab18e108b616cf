/*
 * Defines twelve protobuf-lite extensions on several message types, and registers them with an
 * ExtensionRegistryLite that the caller supplies. The static initializer builds each extension
 * once, at class load. Each is built from its containing message's default instance, a field
 * number and a wire type. registerAllExtensions then adds all twelve, so a parser using that
 * registry reads these fields as extensions. Ten are repeated EntryMessage fields, eight of them
 * numbered 150. complaintEntry is a single INT32 field 151 on ComplaintMessage. routeExtension is
 * a single EntryMessage.Part.Value field 151. PassengerMessage carries four of them, at 150, 152,
 * 153 and 151. A registry keys extensions by containing type and number, so those four numbers
 * must stay distinct.
 */
package app.proto.extensions;

import app.proto.messages.CityMessage;
import app.proto.messages.ComplaintMessage;
import app.proto.messages.DriverMessage;
import app.proto.messages.EntryMessage;
import app.proto.messages.OrderMessage;
import app.proto.messages.PassengerMessage;
import app.proto.messages.PromoMessage;
import app.proto.messages.RatingMessage;
import app.proto.messages.SupportMessage;
import app.proto.messages.VehicleMessage;

import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.WireFormat;

public abstract class ComplaintProtoExtensions {
    public static final GeneratedMessageLite.GeneratedExtension cityExtension;
    public static final GeneratedMessageLite.GeneratedExtension complaintEntry;
    public static final GeneratedMessageLite.GeneratedExtension driverExtension;
    public static final GeneratedMessageLite.GeneratedExtension orderExtension;
    public static final GeneratedMessageLite.GeneratedExtension passengerExtension;
    public static final GeneratedMessageLite.GeneratedExtension paymentExtension;
    public static final GeneratedMessageLite.GeneratedExtension promoExtension;
    public static final GeneratedMessageLite.GeneratedExtension ratingExtension;
    public static final GeneratedMessageLite.GeneratedExtension routeExtension;
    public static final GeneratedMessageLite.GeneratedExtension supportExtension;
    public static final GeneratedMessageLite.GeneratedExtension tripExtension;
    public static final GeneratedMessageLite.GeneratedExtension vehicleExtension;

    /**
     * The fields are already set when this runs, because the static initializer finishes before
     * any static method of the class can be called; the registry passed in must be the one later
     * given to the parser.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
        registry.add(complaintEntry);
        registry.add(cityExtension);
        registry.add(driverExtension);
        registry.add(orderExtension);
        registry.add(passengerExtension);
        registry.add(tripExtension);
        registry.add(paymentExtension);
        registry.add(routeExtension);
        registry.add(vehicleExtension);
        registry.add(promoExtension);
        registry.add(ratingExtension);
        registry.add(supportExtension);
    }

    static {
        // Singular scalar extension: default value 0, no message prototype or enum map because the
        // type is INT32, field 151 on ComplaintMessage, boxed as Integer.
        GeneratedMessageLite.GeneratedExtension entry = GeneratedMessageLite.newSingularGeneratedExtension(ComplaintMessage.getDefaultInstance(), 0, null, null, 151, WireFormat.FieldType.INT32, Integer.class);
        complaintEntry = entry;
        // Repeated message extension: EntryMessage's default instance is the element prototype
        // used for parsing, there is no enum map, the field is 150, and packed is false, which
        // message-typed fields require.
        GeneratedMessageLite.GeneratedExtension city = GeneratedMessageLite.newRepeatedGeneratedExtension(CityMessage.getDefaultInstance(), EntryMessage.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, EntryMessage.class);
        cityExtension = city;
        GeneratedMessageLite.GeneratedExtension driver = GeneratedMessageLite.newRepeatedGeneratedExtension(DriverMessage.getDefaultInstance(), EntryMessage.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, EntryMessage.class);
        driverExtension = driver;
        GeneratedMessageLite.GeneratedExtension order = GeneratedMessageLite.newRepeatedGeneratedExtension(OrderMessage.getDefaultInstance(), EntryMessage.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, EntryMessage.class);
        orderExtension = order;
        GeneratedMessageLite.GeneratedExtension passenger = GeneratedMessageLite.newRepeatedGeneratedExtension(PassengerMessage.getDefaultInstance(), EntryMessage.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, EntryMessage.class);
        passengerExtension = passenger;
        // PassengerMessage's second repeated EntryMessage list uses field 152, so it does not
        // collide with passengerExtension at 150.
        tripExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(PassengerMessage.getDefaultInstance(), EntryMessage.getDefaultInstance(), null, 152, WireFormat.FieldType.MESSAGE, false, EntryMessage.class);
        paymentExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(PassengerMessage.getDefaultInstance(), EntryMessage.getDefaultInstance(), null, 153, WireFormat.FieldType.MESSAGE, false, EntryMessage.class);
        // The only singular message extension: its default value and its parsing prototype are
        // both Value's default instance, so reading an absent field yields that empty message
        // rather than null.
        routeExtension = GeneratedMessageLite.newSingularGeneratedExtension(PassengerMessage.getDefaultInstance(), EntryMessage.Part.Value.getDefaultInstance(), EntryMessage.Part.Value.getDefaultInstance(), null, 151, WireFormat.FieldType.MESSAGE, EntryMessage.Part.Value.class);
        // The remaining four have the same shape as cityExtension; each reuses field 150, which is
        // allowed because each has a different containing message.
        vehicleExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(VehicleMessage.getDefaultInstance(), EntryMessage.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, EntryMessage.class);
        promoExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(PromoMessage.getDefaultInstance(), EntryMessage.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, EntryMessage.class);
        ratingExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(RatingMessage.getDefaultInstance(), EntryMessage.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, EntryMessage.class);
        supportExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(SupportMessage.getDefaultInstance(), EntryMessage.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, EntryMessage.class);
    }
}
