/*
 * Declares the six passkey operations that PasskeyManager implements by passing each call, through
 * its handle, to the native library.
 */
package proton.android.pass.commonrust

interface PasskeyManagerInterface {
    
    fun generateIosPasskey(request: CreatePasskeyIosRequest): CreatePasskeyIosResponse
    
    fun generatePasskey(url: kotlin.String, request: kotlin.String): CreatePasskeyResponse
    
    fun parseCreateRequest(request: kotlin.String): CreatePasskeyData
    
    /**
     * The PasskeyManager implementation of this call declares no PasskeyException, unlike the
     * other five, and returns Unit.
     */
    fun registerWebauthnFetcher(fetcher: MobileWebauthnClientFetcher)
    
    fun resolveChallengeForAndroid(request: AuthenticateWithPasskeyAndroidRequest): kotlin.String
    
    fun resolveChallengeForIos(request: AuthenticateWithPasskeyIosRequest): AuthenticateWithPasskeyIosResponse
    
    companion object
}
