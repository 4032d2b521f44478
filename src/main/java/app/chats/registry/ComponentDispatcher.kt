/*
 * Implements seven callback interfaces in one class, and each method that reads the constructor's
 * type number reads it on its own terms, so one number means different things per interface: type
 * 8 makes create return a transport component but makes apply call a different static ad method.
 * create acts as a Firebase component factory, building each product through a registrar's
 * component list or, for type 11, from the container's version set. d builds objects that need no
 * input, and then turns a callable-function result into a typed chat-room response. accept and
 * invoke pass the type number itself on to a state observer or a player listener. A type that no
 * branch names falls to that method's else branch.
 */
package app.chats.registry

import adapters.BuiltInAdapter
import com.google.firebase.functions.HttpsCallableResult as CallableResult
import collections.TypeMapBuilder
import com.garlano.chats.domain.cloudfunctionsresponse.CreatePrivateRoomResponse
import com.garlano.chats.domain.cloudfunctionsresponse.EncryptionKeysResponse
import com.garlano.chats.domain.cloudfunctionsresponse.LeavePrivateRoomResponse
import com.garlano.chats.domain.cloudfunctionsresponse.PrivateRoomResponse
import com.garlano.chats.domain.cloudfunctionsresponse.ValidateRoomPasswordResponse
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.tl_2
import com.applovin.impl.tr
import com.applovin.impl.vb_2
import com.criteo.publisher.d0_2
import com.criteo.publisher.f_2
import com.criteo.publisher.y_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.database.DatabaseRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.perf.FirebasePerfRegistrar
import com.google.firebase.components.ComponentRegistrar
import com.google.gson.Gson
import com.google.firebase.components.ComponentFactory as InstanceFactory
import com.google.firebase.components.Qualified as QualifiedType
import environment.EnvironmentInfo
import events.EventSender
import functions.ValueConsumer
import functions.ValueMapper
import java.net.URI
import java.net.URL
import com.google.android.exoplayer2.util.ListenerSet.Event as ListenerEvent
import com.google.android.exoplayer2.Player.Listener as PlayerListener
import logging.AdLogger
import network.NetworkClient
import network.NetworkConfig
import app.libs.LibrarySet
import platform.LibraryVersionHolder
import app.libs.LibraryVersion as VersionComponent
import reflection.ClassAdapterFactory
import com.google.firebase.components.ComponentContainer as DependencyContainer
import serialization.DelegatingAdapter
import serialization.JsonSerializer
import session.SessionStore
import session.SessionTracker
import state.StateObserver
import storage.StorageManager

// One callback object for many call sites; [type] selects what each method does.
class ComponentDispatcher(private val type: Int) : InstanceFactory<Any?>, ListenerEvent<Any>,
    Continuation<Any?, Any?>, vb_2.b_2, y_2, ValueMapper,
    ValueConsumer {

    /**
     * Ignores type; the input must be the adview b_2 type or the cast throws ClassCastException.
     */
    override fun a(input: Any?) {
        tr.b(input as com.applovin.impl.adview.b_2)
    }

    /**
     * The dispatcher's own type number, not anything taken from the input, is reported as the new
     * state; any input that is not a StateObserver throws ClassCastException.
     */
    override fun accept(input: Any?) {
        val observer = input as StateObserver
        observer.onStateChanged(type)
    }

    /**
     * Each type from 8 to 17 calls its own static method on the ad; any other type, including 0
     * through 7, goes to the else branch, so type 3 returns AppLovinNativeAdImpl.x(ad).
     */
    override fun apply(input: Any?): Any? {
        val ad = input as tl_2
        return when (type) {
            8 -> com.applovin.impl.sdk.ad.b_2.I(ad)
            9 -> com.applovin.impl.sdk.ad.b_2.M(ad)
            10 -> com.applovin.impl.sdk.ad.b_2.P(ad)
            11 -> com.applovin.impl.sdk.ad.b_2.x(ad)
            12 -> com.applovin.impl.sdk.ad.b_2.B(ad)
            13 -> com.applovin.impl.sdk.ad.b_2.H(ad)
            14 -> com.applovin.impl.sdk.ad.b_2.O(ad)
            15 -> com.applovin.impl.sdk.ad.b_2.W(ad)
            16 -> com.applovin.impl.sdk.ad.b_2.T(ad)
            17 -> com.applovin.impl.sdk.ad.b_2.E(ad)
            else -> AppLovinNativeAdImpl.x(ad)
        }
    }

    /**
     * A new registrar is built on every call and one factory is run from its component list, so
     * nothing is cached except the LibrarySet in type 11; type numbers do not follow component
     * order, e.g. types 6, 7 and 8 pick transport components 1, 2 and 0.
     */
    override fun create(u: DependencyContainer): Any? {
        return when (type) {
            0 -> AbtRegistrar().factory(0, u)
            1 -> ExecutorsRegistrar().factory(0, u)
            2 -> ExecutorsRegistrar().factory(1, u)
            3 -> ExecutorsRegistrar().factory(2, u)
            4 -> ExecutorsRegistrar().factory(3, u)
            5 -> DatabaseRegistrar.a(u)
            6 -> TransportRegistrar().factory(1, u)
            7 -> TransportRegistrar().factory(2, u)
            8 -> TransportRegistrar().factory(0, u)
            9 -> FirebaseInstallationsRegistrar().factory(0, u)
            10 -> FirebasePerfRegistrar().factory(0, u)
            11 -> {
                // Collects every VersionComponent registered in the container without a qualifier;
                // whatever the set holds, even nothing, is handed to the holder.
                val versions = u.setOf(QualifiedType.unqualified(VersionComponent::class.java))
                // Lazily created shared instance, guarded by double-checked locking.
                var registry = LibrarySet.instance
                if (registry == null) {
                    registry = synchronized(LibrarySet::class.java) {
                        // Re-read under the lock: a thread that saw null outside may have lost the
                        // race, and this check keeps it from replacing the instance that another
                        // thread has just stored.
                        var current = LibrarySet.instance
                        if (current == null) {
                            current = LibrarySet(0)
                            LibrarySet.instance = current
                        }
                        current
                    }
                }
                // Each holder gets this call's version set but the one process-wide LibrarySet, so
                // every holder built here shares a single registry.
                LibraryVersionHolder(versions, registry)
            }
            // Each read of sessionsRegistrar runs the reflective lookup and constructs a new
            // registrar; types 12 through 16 map to components 3, 0, 4, 1 and 2, and every other
            // type maps to 5.
            12 -> sessionsRegistrar.factory(3, u)
            13 -> sessionsRegistrar.factory(0, u)
            14 -> sessionsRegistrar.factory(4, u)
            15 -> sessionsRegistrar.factory(1, u)
            16 -> sessionsRegistrar.factory(2, u)
            else -> sessionsRegistrar.factory(5, u)
        }
    }

    /**
     * Types 19 through 28 each construct a new object with no arguments on every call; any other
     * type builds a JSON serializer from a class-to-adapter map.
     */
    override fun d(): Any? {
        return when (type) {
            19 -> EnvironmentInfo()
            20 -> NetworkClient()
            21 -> StorageManager()
            22 -> SessionTracker()
            23 -> f_2()
            24 -> com.criteo.publisher.advancednative.c_2()
            25 -> EventSender()
            26 -> NetworkConfig()
            27 -> d0_2()
            28 -> SessionStore()
            else -> {
                val entries = TypeMapBuilder(4)
                ClassAdapterFactory(AdLogger::class.java, false)
                entries.put(
                    AdLogger::class.java,
                    ClassAdapterFactory(AdLogger::class.java, true).nullSafe()
                )
                // URI and URL each get a different BuiltInAdapter variant wrapped in a
                // DelegatingAdapter, where the AdLogger and Boolean entries are made null-safe
                // instead.
                entries.put(URI::class.java, DelegatingAdapter(BuiltInAdapter(1)))
                entries.put(URL::class.java, DelegatingAdapter(BuiltInAdapter(2)))
                // Boolean::class.javaObjectType is java.lang.Boolean and Boolean.TYPE is primitive
                // boolean, and a lookup by one class does not match the other, so both keys need
                // an entry.
                entries.put(Boolean::class.javaObjectType, BuiltInAdapter(0).nullSafe())
                entries.put(java.lang.Boolean.TYPE, BuiltInAdapter(0).nullSafe())
                JsonSerializer(entries)
            }
        }
    }

    /**
     * Receives one listener at a time when this event is dispatched, and the type number itself is
     * reported as the new repeat mode.
     */
    override fun invoke(p1: Any) {
        val listener = p1 as PlayerListener
        listener.onRepeatModeChanged(type)
    }


    /**
     * The callable result's data must be a JSON string. Type 1 parses password validation, 2
     * encryption keys and 3 room creation, 4 and 5 share the same PrivateRoomResponse parse, and
     * any other type parses a leave-room response.
     */
    override fun then(task: Task<Any?>): Any? {
        val result = task.result as CallableResult?
        val json = result?.data as String
        return when (type) {
            1 -> {
                val gson = Gson()
                val response: ValidateRoomPasswordResponse =
                    if (json.contains("error"))
                        // The !! throws if Gson returns null, so the caller never receives a null
                        // response.
                        gson.fromJson(json, ValidateRoomPasswordResponse.Failure::class.java)!!
                    else
                        gson.fromJson(json, ValidateRoomPasswordResponse.Success::class.java)!!
                response
            }
            2 -> {
                val response: EncryptionKeysResponse =
                    Gson().fromJson(json, EncryptionKeysResponse::class.java)
                response
            }
            3 -> {
                val response: CreatePrivateRoomResponse =
                    Gson().fromJson(json, CreatePrivateRoomResponse::class.java)
                response
            }
            4 -> {
                PrivateRoomResponse.fromJson(json)
            }
            5 -> {
                PrivateRoomResponse.fromJson(json)
            }
            else -> {
                val gson = Gson()
                val response: LeavePrivateRoomResponse =
                    if (json.contains("error"))
                        gson.fromJson(json, LeavePrivateRoomResponse.Failure::class.java)!!
                    else
                        gson.fromJson(json, LeavePrivateRoomResponse.Success::class.java)!!
                response
            }
        }
    }
}

// The registrars' factories are private lambdas: reached through each registrar's public component
// list, by position (a position the library version on the class path lacks throws).
private fun ComponentRegistrar.factory(index: Int, u: DependencyContainer): Any? = components[index].factory.create(u)

// FirebaseSessionsRegistrar is internal to its Kotlin module, so it is created by name.
private val sessionsRegistrar: ComponentRegistrar
    get() = Class.forName("com.google.firebase.sessions.FirebaseSessionsRegistrar").getDeclaredConstructor().newInstance() as ComponentRegistrar
